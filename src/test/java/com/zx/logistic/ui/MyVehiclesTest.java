/*
 * Tests MyCarActivity together with AddCarActivity and EditCarActivity against server.store. Form
 * pickers and photo dialogs are driven through inherited helpers and two private ones that
 * simulate gallery and camera results. After adding or editing, the list gets the child activity's
 * result code and reloads, and the test checks both the stored vehicle and the rows. A second test
 * checks that form validation rejects bad input before anything is saved.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zx.logistic.R;

import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: my vehicles (40055), add (60008, 40057), edit (40057 with vehicleCode), delete (40060). */
public class MyVehiclesTest extends CarsTest {

	@Test
	public void addEditAndDeleteVehicles() throws Exception {
		Store.User me = login("13800000001", "张三");
		Store.Vehicle old = vehicle(me.userId, "豫A11111");
		MyCarActivity list = Robolectric.buildActivity(MyCarActivity.class).setup().get();
		// The list starts with the one vehicle seeded above.
		waitFor(() -> list.carAdapter.getCount() == 1);

		// add
		tap(list, R.id.iv_mycar_add);
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, addIntent).setup().get();
		tap(add, R.id.addCarNumberTV);
		View plate = dialog();
		// The chosen short prefix and letter, followed by the typed number, give the plate that is
		// later looked up in the store.
		choose(plate, R.id.carShortNumber, "豫");
		choose(plate, R.id.carNumber, "B");
		plate.findViewById(R.id.net_tv_carNumberConfirm).performClick();
		type(add, R.id.NumberET, "12345");
		pick(add, R.id.carTypeTV, "高栏车", R.id.carStatusConfirm);
		pick(add, R.id.carFuncTV, "冷藏车", R.id.vehicleTypeConfirm);
		pick(add, R.id.carTuoGuaTV, "半挂", R.id.carTrailerConfirm);
		pick(add, R.id.carWeightTV, "5吨", R.id.carWeightConfirm);
		pick(add, R.id.addCar_carLengthTV, "6.8米", R.id.carLengthConfirm);
		type(add, R.id.et_add_contacts_name, "张三");
		type(add, R.id.et_add_contacts_phone_number, "13900000002");
		type(add, R.id.et_addCar_lightWeight, "20");
		// A gallery pick for which no cursor is registered leaves the photo unchanged. A real
		// photo is set afterwards, and a cancelled camera must not clear it.
		pickUnreadable(add, null);
		photo(add);
		cancelCamera(add);
		tap(add, R.id.bt_addCar_save);
		waitFor(add::isFinishing);
		assertEquals("信息保存成功", toast());
		Store.Vehicle added = server.store.vehicleOf(me.userId, "豫B12345");
		// The coded fields of the stored vehicle are compared as one slash-joined string.
		assertEquals("3/2/3/6.8/5/20", added.status + "/" + added.type + "/" + added.trailer + "/" + added.length + "/"
				+ added.load + "/" + added.lightGoodsSquare);
		assertTrue(server.store.pictures.get(added.picture).name.startsWith("upload_car"));
		// Only the result code is passed back to the list, with null data, and that alone makes
		// the list reload to two rows.
		shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		waitFor(() -> list.carAdapter.getCount() == 2);
		assertEquals("豫B12345", text(list.carAdapter.getView(0, null, list.listView), R.id.tv_mycar_carnumber));

		// edit: the edit icon, then a row
		tap(list, R.id.iv_mycar_edi);
		list.listView.performItemClick(null, 1, 1);
		Intent editIntent = shadowOf(list).getNextStartedActivity();
		EditCarActivity edit = Robolectric.buildActivity(EditCarActivity.class, editIntent).setup().get();
		assertEquals("豫B", text(edit.getWindow().getDecorView(), R.id.addCarNumberTV));
		assertEquals("高栏车", text(edit.getWindow().getDecorView(), R.id.carTypeTV));
		type(edit, R.id.et_add_contacts_name, "李四");
		pick(edit, R.id.carWeightTV, "10吨", R.id.carWeightConfirm);
		pick(edit, R.id.carTypeTV, "平板车", R.id.carStatusConfirm);
		photo(edit);
		pickUnreadable(edit, new RoboCursor());
		cancelCamera(edit);
		tap(edit, R.id.bt_addCar_save);
		waitFor(edit::isFinishing);
		assertEquals("李四/10/2", added.linkMan + "/" + added.load + "/" + added.status);
		assertTrue(server.store.pictures.get(added.picture).name.startsWith("upload_car"));
		// Saving the edit updates the same vehicle in place, so the store still holds two.
		assertEquals(2, server.store.vehicles.size());
		shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
		waitFor(() -> list.carList.size() == 2 && "李四".equals(list.carList.getFirst().getLinkMan()));

		// delete the older one
		tap(list, R.id.iv_mycar_edi);
		tap(list, R.id.iv_mycar_del);
		// Row 1 is the older vehicle, because the newly added one is drawn first. Ticking it and
		// pressing ok in the dialog deletes it.
		list.carAdapter.getView(1, null, list.listView).findViewById(R.id.carSelectedTypeIV).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> list.carAdapter.getCount() == 1);
		assertEquals("删除车辆成功", toast());
		assertTrue(!server.store.vehicles.containsKey(old.vehicleCode) && server.store.vehicles.containsKey(added.vehicleCode));

		// pull-down reloads the first page in place of the list
		vehicle(me.userId, "豫C33333");
		// Pull-down reloads the list, which now shows the remaining vehicle plus the new one.
		list.onRefresh();
		waitFor(() -> list.carAdapter.getCount() == 2);
	}

	/** A gallery pick whose provider gives no cursor (null) or no row: the photo chosen before stays. */
	private static void pickUnreadable(Activity a, RoboCursor answer) {
		tap(a, R.id.addCarPhoto1IV);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.selectPicTV).performClick());
		Uri picked = Uri.parse("content://cloud/photo");
		if (answer != null) {
			// A cursor is registered only when one is given. With null, the resolver has no cursor
			// for the picked URI.
			shadowOf(a.getContentResolver()).setCursor(picked, answer);
		}
		// The gallery result comes back as RESULT_OK with only the picked URI as data.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** Opens the camera from the photo dialog and comes back without a picture. */
	private static void cancelCamera(Activity a) {
		tap(a, R.id.addCarPhoto1IV);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.capturePicTV).performClick());
		// The camera returns RESULT_CANCELED with no data.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
	}

	@Test
	public void formChecksComeFirst() {
		login("13800000001", "张三");
		AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
		type(add, R.id.NumberET, "A1234");
		tap(add, R.id.bt_addCar_save);
		assertEquals("车牌号填写有误", toast());
		tap(add, R.id.addCarNumberTV);
		dialog().findViewById(R.id.net_tv_carNumberConfirm).performClick();
		type(add, R.id.NumberET, "A1234");
		type(add, R.id.et_add_contacts_phone_number, "1390000");
		tap(add, R.id.bt_addCar_save);
		assertEquals("手机号填写有误", toast());
		type(add, R.id.et_add_contacts_phone_number, "13900000002");
		tap(add, R.id.bt_addCar_save);
		assertEquals("请填写完整信息", toast());
		assertTrue(server.store.vehicles.isEmpty());
	}
}
