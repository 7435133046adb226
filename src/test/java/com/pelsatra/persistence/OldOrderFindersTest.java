/*
 * Saves one inbound, one outbound and one task order created 10 days ago, and one of each created
 * 1 day ago, each through its own DAO. It checks that findOutLongTimeTsOrder with "3" days returns
 * only the 10-day-old order of each kind. With "0", both inbound orders are returned, because even
 * the 1-day-old one lies before the cut-off. Creation times are written by daysAgo in the same
 * "yyyy-MM-dd HH:mm:ss" form that InBoundStoreTest.order uses.
 */
package com.pelsatra.persistence;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.common.DatabaseOpenHelper;

import com.pelsatra.persistence.dao.InOrderDaoImpl;
import com.pelsatra.persistence.dao.OutOrderDaoImpl;
import com.pelsatra.persistence.dao.TsOrderDaoImpl;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.TsOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The finders MainActivity.deleteDayData calls with the clean-up days: orders created before
 * that many days ago are found, newer ones are not.
 */
@RunWith(RobolectricTestRunner.class)
public class OldOrderFindersTest {

	@Test
	public void findersReturnOnlyOrdersOlderThanTheDays() {
		SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getDatabase();
		InOrderDaoImpl inOrderDao = new InOrderDaoImpl(db);
		OutOrderDaoImpl outOrderDao = new OutOrderDaoImpl(db);
		TsOrderDaoImpl tsOrderDao = new TsOrderDaoImpl(db);

		// Reuses the inbound builder and changes only the creation time, so the filter is tested
		// on age alone.
		InOrder oldIn = InBoundStoreTest.order("IN-OLD");
		oldIn.setCreateTime(daysAgo(10));
		InOrder newIn = InBoundStoreTest.order("IN-NEW");
		newIn.setCreateTime(daysAgo(1));
		inOrderDao.save(oldIn);
		inOrderDao.save(newIn);
		outOrderDao.save(outOrder("OUT-OLD", daysAgo(10)));
		outOrderDao.save(outOrder("OUT-NEW", daysAgo(1)));
		tsOrderDao.save(tsOrder("TS-OLD", daysAgo(10)));
		tsOrderDao.save(tsOrder("TS-NEW", daysAgo(1)));

		// The days are passed as a string. An order from 10 days ago is older than the 3-day
		// cut-off, and one from 1 day ago is newer.
		List<InOrder> in = inOrderDao.findOutLongTimeTsOrder("3");
		assertEquals(1, in.size());
		assertEquals("IN-OLD", in.get(0).getOrderName());
		List<OutOrder> out = outOrderDao.findOutLongTimeTsOrder("3");
		assertEquals(1, out.size());
		assertEquals("OUT-OLD", out.get(0).getOrderName());
		List<TsOrder> ts = tsOrderDao.findOutLongTimeTsOrder("3");
		assertEquals(1, ts.size());
		assertEquals("TS-OLD", ts.get(0).getOrderName());
		assertEquals(2, inOrderDao.findOutLongTimeTsOrder("0").size());
	}

	/**
	 * The offset is computed in milliseconds. The 24L makes the product long, so a large days
	 * value does not overflow int. Locale.US keeps the digits ASCII, and the time is formatted in
	 * the default time zone.
	 */
	private static String daysAgo(int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
	}

	private static OutOrder outOrder(String name, String createTime) {
		OutOrder order = new OutOrder();
		order.setOrderId(name + "-id");
		order.setOrderName(name);
		order.setToWarehouseName("TO");
		order.setShopName("WH");
		order.setCreateTime(createTime);
		order.setOrderType("1");
		order.setStatus("0");
		return order;
	}

	/**
	 * Task orders get only a name, a task and the type fields; no order id is set.
	 */
	private static TsOrder tsOrder(String name, String createTime) {
		TsOrder order = new TsOrder();
		order.setOrderName(name);
		order.setTaskName("task");
		order.setCreateTime(createTime);
		order.setOrderType("0");
		order.setTaskType("0");
		order.setStatus("0");
		return order;
	}
}
