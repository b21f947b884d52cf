/*
 * Drives ShippingAddressActivity, opened with the getAddress extra, and the AddressFeedBack form.
 * The test adds two addresses, checks that the newest lists first and the first one is default,
 * moves the default, and edits through the Intent the edit button starts. It then deletes the
 * other address with a long click and confirm, and checks the address returned on back and the
 * default row ActiveAndroid stores locally. The row, getString and clickText helpers are
 * package-visible, so other tests reuse them.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.app.http.service.presenter.ShippingAddressAdapter;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.entitiy.UserDefaultAddressInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shipping addresses (ShippingAddressActivity: list, add, edit, default, delete). */
public class ShippingAddressJobTest extends AppTest {

    @Test
    public void addListEditDefaultDelete() throws Exception {
        signIn("13800000341", "secret1");
        ShippingAddressActivity list = open();
        list.addAddress();
        // The same add Intent is reused for every new address, since the form is built fresh from
        // it each time.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressFeedBack.class.getName(), add.getComponent().getClassName());
        save(add, "张三", "13800000342", "徐汇路1号");
        save(add, "李四", "13800000343", "长宁路2号");

        list = open();
        // list is reassigned, so it is not effectively final; the final alias screen lets the
        // lambdas below capture it.
        ShippingAddressActivity screen = list;
        waitFor("two addresses", () -> screen.data.size() == 2);
        ListView listView = screen.listView;
        // Newest first: row 0 is the second saved address, 李四, and row 1 is the first one, whose
        // button reads 默认 because it is the default.
        View newest = row(listView, 0), first = row(listView, 1);
        assertEquals("李四", ((TextView) newest.findViewById(R.id.tv_shippingName)).getText().toString());
        assertEquals("默认", ((Button) first.findViewById(R.id.btn_setdefault)).getText().toString());

        newest.findViewById(R.id.btn_setdefault).performClick();
        // Only one address is default at a time: setting row 0 sets its flag to 1 and clears row 1
        // to 0.
        waitFor("new default", () -> screen.data.get(0).getIs_default() == 1 && screen.data.get(1).getIs_default() == 0);

        newest.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // The edit Intent carries the address under SHIPPING_ADDRESS, so saving through it updates
        // that address instead of adding one.
        assertEquals("李四", ((SlippingAddressEntity) edit.getSerializableExtra(ShippingAddressAdapter.SHIPPING_ADDRESS)).getUsername());
        save(edit, "李四", "13800000343", "长宁路3号");

        // Long-clicks the first-saved address; after the delete only the edited address, now on
        // 长宁路3号, is left.
        screen.onItemLongClick(listView, first, 2, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), getString(R.string.ok_str));
        waitFor("deleted and reloaded", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && screen.data.size() == 1);
        assertEquals("长宁路3号", screen.data.get(0).getStreet());

        // Back from this screen finishes it with the default address as the result under
        // address_info.
        screen.back();
        assertTrue(screen.isFinishing());
        SlippingAddressEntity picked = (SlippingAddressEntity) shadowOf(screen).getResultIntent().getSerializableExtra("address_info");
        assertEquals("李四", picked.getUsername());
        // The default address is also stored locally; the row with a non-zero is_default must
        // match the edited street.
        UserDefaultAddressInfo stored = new Select().from(UserDefaultAddressInfo.class).where("is_default != 0").executeSingle();
        assertEquals("长宁路3号", stored.street);

        // a new default replaces the stored one, its id too (orders go to that id)
        save(add, "王五", "13800000344", "静安路4号");
        ShippingAddressActivity again = open();
        waitFor("new address", () -> again.data.size() == 2);
        // Row 0 is the newest address, 王五, which becomes the new default.
        row(again.listView, 0).findViewById(R.id.btn_setdefault).performClick();
        waitFor("its default", () -> again.data.get(0).getIs_default() == 1);
        again.back();
        stored = new Select().from(UserDefaultAddressInfo.class).where("is_default != 0").executeSingle();
        // The stored add_id must follow the new default's id, not keep the old one.
        assertEquals(again.data.get(0).getId(), stored.add_id);
    }

    /**
     * Opening with getAddress set to address_default makes back return the default address as a
     * result.
     */
    private static ShippingAddressActivity open() {
        return Robolectric.buildActivity(ShippingAddressActivity.class,
                new Intent().putExtra("getAddress", "address_default")).setup().get();
    }

    /**
     * Whether the form adds or edits depends on the Intent passed; the save counts as done only
     * once the form finishes.
     */
    private static void save(Intent intent, String name, String mobile, String street) throws Exception {
        AddressFeedBack form = Robolectric.buildActivity(AddressFeedBack.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.username)).setText(name);
        ((EditText) form.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.street)).setText(street);
        form.findViewById(R.id.submit).performClick();
        waitFor("address saved", form::isFinishing);
    }

    static View row(ListView listView, int index) {
        // The adapter builds a new view each call, with no convertView, offset past the header
        // rows; it is not the view on screen, and a later call gives another one.
        return listView.getAdapter().getView(index + listView.getHeaderViewsCount(), null, listView);
    }

    static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks the view under root whose text is text (a dialog's button). */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
