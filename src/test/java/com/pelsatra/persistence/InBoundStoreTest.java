/*
 * Builds one inbound order with two cases, two lines and five tag rows, saves them in one
 * saveInBoundOrder call and reads the operated quantities back per line, per case and per order.
 * It also checks the finders for lines over or at plan, the case summary, the order filter and
 * that deleteInOrderById takes the whole order with it. The helpers link each child to its parent
 * through getId() read when the child is built, so the order is built before its cases and the
 * cases before their lines and tags. order is package-visible because OldOrderFindersTest reuses
 * it.
 */
package com.pelsatra.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.common.DatabaseOpenHelper;

import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.vo.InOrderCaseVo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An inbound order's tags saved and counted back per case, per line and per order through
 * InBoundBusiness, as the inbound screens do, and the order removed again by the clean-up.
 */
@RunWith(RobolectricTestRunner.class)
public class InBoundStoreTest {

	@Test
	public void tagsAreCountedBackPerCaseLineAndOrder() throws Exception {
		SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getDatabase();
		InBoundBusiness business = new InBoundBusiness(db);

		InOrder order = order("IN-1");
		InCase c1 = inCase(order, "C1", 2);
		InCase c2 = inCase(order, "C2", 1);
		// Only C1 is marked as operating, so the case summary further down expects 1 operated case
		// out of 2.
		c1.setOperating(1);
		InOrderLine a = line(order, c1, "A", 2);
		InOrderLine b = line(order, c2, "B", 1);
		// Two tags of A in C1, two of B in C2 (one over the plan), and a barcode row not read yet.
		business.saveInBoundOrder(order, Arrays.asList(c1, c2), Arrays.asList(a, b),
				Arrays.asList(uid(order, c1, "A", "E1"), uid(order, c1, "A", "E2"), uid(order, c2, "B", "E3"),
						uid(order, c2, "B", "E4"), uid(order, c2, "B", null)));

		// Called once for each case, before any quantity is read: every assertion below reads the
		// operated quantities after both calls have run.
		business.updateInOrderByOrderId(order.getId(), c1.getId());
		business.updateInOrderByOrderId(order.getId(), c2.getId());

		// A has the two tag rows E1 and E2, each with operQty 1, so 1 + 1 = 2.
		assertEquals(2, business.getInOrderLineByBarcode(order.getId(), "A").getOperQty());
		// B in C2 has E3 and E4 at 1 each, and the row without an EPC adds 0, so the total is 2.
		assertEquals(2, business.getInCaseLineByBarcode(c2.getId(), "B").getOperQty());
		assertEquals(2, business.getInCaseByCode("C1").getOperQty());
		// Index 1 is expected to be C2, the second case saved, with its two read tags.
		assertEquals(2, business.findAllInCase(order.getId()).get(1).getOperQty());
		// The whole order is 2 from C1 plus 2 from C2; the unread barcode row adds nothing.
		assertEquals(4, business.getInOrderByCode("IN-1").getOperQty());

		// B is planned at 1 and operated at 2, so it is over plan. A is planned at 2 and operated
		// at 2, so it is not.
		List<InOrderLine> over = business.findInOrderLinesOperQtyGtQty(order.getId());
		assertEquals(1, over.size());
		assertEquals("B", over.get(0).getBarcode());
		// C1's only line is A, which is exactly at its plan.
		assertEquals(0, business.findInCaseLinesOperQtyGtQty(c1.getId()).size());
		assertEquals("A", business.findInOrderEqualLines(order.getId()).get(0).getBarcode());
		assertEquals("B", business.findInOrderLines(order.getId()).get(0).getBarcode());

		InOrderCaseVo cases = business.getInOrderCaseNumByOrderId(order.getId());
		assertEquals(2, cases.getCaseQty());
		assertEquals(1, cases.getCaseOperQty());
		// An unknown order id gives null, not an empty summary.
		assertNull(business.getInOrderCaseNumByOrderId("no-such-order"));

		// The order was built with orderWay "1", toWarehouseName "WH" and isOrderClasses "TY". It
		// is found with "1" as the first argument and not found with "0".
		assertEquals(1, business.findAllInOrder("1", "WH", "TY").size());
		assertEquals(0, business.findAllInOrder("0", "WH", "TY").size());

		// The clean-up of old orders removes the order with its cases, lines and tags.
		business.deleteInOrderById(order.getId());
		// After the delete, the order, its cases, its lines and its tag rows must all be gone.
		assertNull(business.getInOrderByCode("IN-1"));
		assertEquals(0, business.findAllInCase(order.getId()).size());
		assertEquals(0, business.findInOrderLinesByInOrderId(order.getId()).size());
		assertEquals(0, business.findInOrderUid(order.getId()).size());
	}

	/**
	 * Fills every order field with fixed values. The caller sets a different createTime when the
	 * age of the order matters.
	 */
	static InOrder order(String name) {
		InOrder order = new InOrder();
		order.setOrderId(name + "-id");
		order.setOrderName(name);
		order.setToWarehouseName("WH");
		order.setFromWarehouseName("FROM");
		order.setCreateTime("2026-01-01 10:00:00");
		order.setOrderType("IN");
		order.setIsOvercharge("0");
		order.setOrderWay("1");
		order.setIsOrderClasses("TY");
		order.setStatus("0");
		return order;
	}

	private static InCase inCase(InOrder order, String name, int qty) {
		InCase inCase = new InCase();
		inCase.setInOrderId(order.getId());
		inCase.setCaseId(name + "-id");
		inCase.setCaseName(name);
		inCase.setQty(qty);
		inCase.setStatus("0");
		return inCase;
	}

	private static InOrderLine line(InOrder order, InCase inCase, String barcode, int qty) {
		InOrderLine line = new InOrderLine();
		line.setInOrderId(order.getId());
		line.setInCaseId(inCase.getId());
		line.setSkuName("sku " + barcode);
		line.setBarcode(barcode);
		line.setQty(qty);
		return line;
	}

	/**
	 * Each tag row plans 1. Its operQty is 1 when an EPC was read and 0 when the EPC is null,
	 * which models a barcode row not scanned yet.
	 */
	private static InOrderUid uid(InOrder order, InCase inCase, String barcode, String epc) {
		InOrderUid uid = new InOrderUid();
		uid.setInOrderId(order.getId());
		uid.setInCaseId(inCase.getId());
		uid.setSkuName("sku " + barcode);
		uid.setBarcode(barcode);
		uid.setEpc(epc);
		uid.setIsUpload("0");
		uid.setIsError("0");
		uid.setQty(1);
		uid.setOperQty(epc == null ? 0 : 1);
		return uid;
	}
}
