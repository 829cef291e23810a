package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MenuWrapperBaseTest {
    @Test
    public void supportItemsAreWrappedOnceAndPlatformItemsPassThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuItem platform = new PopupMenu(activity, null).getMenu().add(0, 7, 0, "Seven");
        a0.b_2 support = (a0.b_2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{a0.b_2.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getItemId": return 42;
                        case "hashCode": return 1;
                        case "equals": return proxy == args[0];
                        default: return method.invoke(platform, args);
                    }
                });
        MenuWrapperBase wrappers = new MenuWrapperBase(activity) {
        };
        MenuItem wrapped = wrappers.wrapMenuItem(support);
        assertTrue(wrapped instanceof MenuItemWrapper);
        assertEquals(42, wrapped.getItemId());
        assertSame(wrapped, wrappers.wrapMenuItem(support));
        assertSame(platform, wrappers.wrapMenuItem(platform));
        wrapped.setTitle("Renamed");
        assertEquals("Renamed", platform.getTitle().toString());
    }
}
