/*
 * Checks the prize address screens, the list page and the add/edit page, through MineScreens. The
 * list loads from the address endpoint and routes to the add page, either in edit mode with a
 * row's address or in create mode. The add page checks its fields, takes its region from a
 * three-wheel picker dialog, and posts a create or update form. Each test signs in, opens a page
 * by its route, drives views by id, then checks rows, toasts, recorded requests, the routed
 * Postcard and the events posted on the bus.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.eventbean.EventUpdateAddressSuccessBean;
import com.common.rthttp.bean.ReapAddressBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.brivotra.MineScreens.answer;
import static com.brivotra.MineScreens.form;
import static com.brivotra.MineScreens.idle;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.latestDialog;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.route;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static com.brivotra.MineScreens.toast;
import static com.brivotra.MineScreens.toastSays;
import static com.brivotra.MineScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The prize address list and the add / edit page. */
@RunWith(RobolectricTestRunner.class)
public class ReapAddressTest {

    /**
     * JUnit builds a new instance of this class for each test, so every test gets its own
     * MineScreens, which setUp and tearDown bracket.
     */
    private final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_address);
    }

    /**
     * Collects every NumberPicker under root, depth first in child order, so the dialog's
     * province, city and area wheels come back in layout order and index 0 is the province wheel;
     * any other kind of view adds nothing.
     */
    private static List<NumberPicker> pickers(View root) {
        List<NumberPicker> found = new ArrayList<>();
        if (root instanceof NumberPicker) {
            found.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(pickers(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /** Turns a picker wheel as a finger would, so its listener hears the change. */
    private static void turn(NumberPicker picker, int value) throws Exception {
        // The public setValue does not call the value-change listener, so the private
        // setValueInternal is reached by reflection with its notify flag set to true; this is what
        // makes the city and area wheels refill after the province wheel turns.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
    }

    private static View withText(View root, String text) {
        // Depth-first search for the first TextView whose whole text equals the given string; it
        // returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsAddressesAndEditsTheFirst() throws Exception {
        Activity activity = screens.open("/mine/activity/reap_address_list");
        request("/receiving-address/list", 1);
        idleUntil(() -> list(activity).getChildCount() == 2);
        assertEquals(List.of("李明", "13800001001", "广东省 深圳市 南山区 科技园南路 88 号 3 栋 1201"), rowTexts(list(activity), 0));
        assertEquals(List.of("王芳", "13900002002", "北京市 北京市 朝阳区 工体北路 6 号"), rowTexts(list(activity), 1));

        // The toolbar's right-hand text is the edit button on the list page and the save button on
        // the add page.
        View edit = activity.findViewById(com.common.R.id.tv_toolbar_right);
        assertTrue(edit.isShown());
        assertEquals("编辑", ((TextView) edit).getText().toString());
        edit.performClick();
        // With addresses present, edit routes to the add page in edit mode and carries the first
        // row's address, id 61.
        Postcard page = route();
        assertEquals("/mine/activity/reap_address_add", page.getPath());
        assertTrue(page.getExtras().getBoolean("key_user_address_is_edit"));
        assertEquals(61, ((ReapAddressBean.ListBean) page.getExtras().getSerializable("key_user_address")).getId());

        // a saved address anywhere reloads the list
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventUpdateAddressSuccessBean());
        // A second list request is expected, triggered by the EventUpdateAddressSuccessBean posted
        // just above.
        request("/receiving-address/list", 2);
    }

    @Test
    public void emptyListOffersToAddOne() throws Exception {
        // The empty answer is set before the page opens, so the page's first load already sees it.
        answer("/receiving-address/list", "{\"list\":[]}");
        Activity activity = screens.open("/mine/activity/reap_address_list");
        request("/receiving-address/list", 1);
        idleUntil(() -> activity.findViewById(R.id.tv_add_address) != null && activity.findViewById(R.id.tv_add_address).isShown());
        assertFalse(activity.findViewById(com.common.R.id.tv_toolbar_right).isShown());
        activity.findViewById(R.id.tv_add_address).performClick();
        Postcard page = route();
        assertEquals("/mine/activity/reap_address_add", page.getPath());
        // The default of true means this passes only when the extra is present and false, not when
        // it is missing.
        assertFalse(page.getExtras().getBoolean("key_user_address_is_edit", true));
    }

    @Test
    public void newAddressTakesItsRegionFromThePickerAndIsChecked() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("key_user_address_is_edit", false);
        // An edit flag of false and no address extra open the page in create mode, so the save
        // below must go to the create endpoint without an id.
        Activity activity = screens.open("/mine/activity/reap_address_add", extras);
        View screen = activity.getWindow().getDecorView();
        View save = activity.findViewById(com.common.R.id.tv_toolbar_right);
        idle();

        // the region picker lists the provinces, cities and areas of city.json
        activity.findViewById(R.id.rl_address).performClick();
        Dialog picker = latestDialog();
        List<NumberPicker> wheels = pickers(picker.getWindow().getDecorView());
        assertEquals(3, wheels.size());
        assertEquals("广东省", wheels.get(0).getDisplayedValues()[2]);
        // Turning the province wheel to index 2 refills the city wheel with that province's three
        // cities.
        turn(wheels.get(0), 2);
        assertEquals(List.of("广州市", "深圳市", "佛山市"), List.of(wheels.get(1).getDisplayedValues()));
        // City index 1 and area index 2 pick the second city and the third area; confirming writes
        // the three names, joined by " - ", into tv_address and closes the dialog.
        turn(wheels.get(1), 1);
        turn(wheels.get(2), 2);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertFalse(picker.isShowing());
        assertEquals("广东省 - 深圳市 - 南山区", text(screen, R.id.tv_address));

        // each missing or wrong field stops the save with its own message
        save.performClick();
        // The checks run in a fixed order: detail address, contact, phone, then phone format. Each
        // save reports only the first field that fails.
        assertEquals("请填写详细地址", toast());
        type(screen, R.id.et_detail_address, "科技园南路 88 号");
        save.performClick();
        assertEquals("请填写联系人", toast());
        type(screen, R.id.et_contact, "王芳");
        save.performClick();
        assertEquals("请填写联系电话", toast());
        // A seven-digit phone passes the empty check but fails the format check; the eleven-digit
        // number typed later is accepted.
        type(screen, R.id.et_phone, "1390000");
        save.performClick();
        assertEquals("联系电话格式不正确", toast());
        assertTrue(requests("/receiving-address/create").isEmpty());

        type(screen, R.id.et_phone, "13900002002");
        // The male option starts out selected; choosing female deselects it, so the form below
        // sends sex as 0.
        assertTrue(activity.findViewById(R.id.tv_contact_man).isSelected());
        activity.findViewById(R.id.tv_contact_woman).performClick();
        assertFalse(activity.findViewById(R.id.tv_contact_man).isSelected());
        save.performClick();
        Map<String, String> fields = form(request("/receiving-address/create", 1));
        // A create form has no id, and the picked region is sent as the codes 440000, 440300 and
        // 440305 rather than as names.
        assertFalse(fields.containsKey("id"));
        assertEquals("440000", fields.get("province_id"));
        assertEquals("440300", fields.get("city_id"));
        assertEquals("440305", fields.get("area_id"));
        assertEquals("科技园南路 88 号", fields.get("detail_address"));
        assertEquals("王芳", fields.get("name"));
        assertEquals("0", fields.get("sex"));
        assertEquals("13900002002", fields.get("phone"));
        toastSays("地址保存成功");
        // A successful save finishes the page and posts exactly one EventUpdateAddressSuccessBean,
        // the event the list page reloads on.
        assertTrue(activity.isFinishing());
        assertEquals(1, screens.posted(EventUpdateAddressSuccessBean.class).size());
    }

    @Test
    public void editedAddressStartsFilledAndIsUpdatedById() throws Exception {
        // Gson builds the address the list page would pass, with id 62 and sex 0, so the page can
        // be checked for its prefilled fields.
        ReapAddressBean.ListBean address = new Gson().fromJson("{\"id\":62,\"province_id\":110000,\"city_id\":110100,"
                + "\"area_id\":110105,\"province_name\":\"北京市\",\"city_name\":\"北京市\",\"area_name\":\"朝阳区\","
                + "\"detail_address\":\"工体北路 6 号\",\"name\":\"王芳\",\"sex\":0,\"phone\":\"13900002002\"}", ReapAddressBean.ListBean.class);
        Bundle extras = new Bundle();
        extras.putBoolean("key_user_address_is_edit", true);
        extras.putSerializable("key_user_address", address);
        Activity activity = screens.open("/mine/activity/reap_address_add", extras);
        View screen = activity.getWindow().getDecorView();
        // In edit mode the region text is built from the stored names, the fields are filled from
        // the bean, and sex 0 selects the female option.
        assertEquals("北京市 - 北京市 - 朝阳区", text(screen, R.id.tv_address));
        assertEquals("工体北路 6 号", text(screen, R.id.et_detail_address));
        assertEquals("王芳", text(screen, R.id.et_contact));
        assertTrue(activity.findViewById(R.id.tv_contact_woman).isSelected());
        assertFalse(activity.findViewById(R.id.tv_contact_man).isSelected());

        type(screen, R.id.et_detail_address, "工体北路 8 号");
        activity.findViewById(com.common.R.id.tv_toolbar_right).performClick();
        // An edited address is saved through the update endpoint with id 62 and the unchanged area
        // code, and never through create.
        Map<String, String> fields = form(request("/receiving-address/update", 1));
        assertEquals("62", fields.get("id"));
        assertEquals("110105", fields.get("area_id"));
        assertEquals("工体北路 8 号", fields.get("detail_address"));
        assertEquals("0", fields.get("sex"));
        toastSays("地址保存成功");
        assertTrue(requests("/receiving-address/create").isEmpty());
    }
}
