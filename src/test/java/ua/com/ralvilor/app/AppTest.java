/*
 * Checks under Robolectric that the packaged resources agree with the generated R class. It covers
 * the manifest's label, icon and theme, and that every R id resolves back to its own type and
 * entry name. It also checks that both themes take their accent, background and text colours from
 * the app's colour resources.
 */
package ua.com.ralvilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void startsWithTheManifestsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static ints, so the instance argument is null.
        int id = field.getInt(null);
        String name = type.getSimpleName() + "/" + field.getName();
        // The nested class name must equal the resource type, so fields of R.string must report
        // "string".
        assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
        assertEquals(name, field.getName(), res.getResourceEntryName(id));
        // Only drawable and mipmap ids can be loaded as drawables.
        if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(name, app.getDrawable(id));
        }
        count++;
      }
    }
    // Adding or removing any resource changes this total, so it must be updated with it.
    assertEquals(315, count);
  }

  @Test
  public void themesUseTheAppsColours() {
    int[] attrs = {android.R.attr.colorAccent, android.R.attr.colorBackground, android.R.attr.textColor};
    int[] colours = {R.color.accent, R.color.background, R.color.text};
    for (int theme : new int[] {R.style.AppTheme, R.style.AlertTheme}) {
      Resources.Theme t = res.newTheme();
      t.applyStyle(theme, true);
      TypedArray a = t.obtainStyledAttributes(attrs);
      for (int i = 0; i < attrs.length; i++) {
        // The attrs and colours arrays are parallel, and the TypedArray follows the attrs order.
        assertEquals(res.getColor(colours[i], null), a.getColor(i, 0));
      }
      // Each theme's TypedArray is recycled before the next theme is styled.
      a.recycle();
    }
  }
}
