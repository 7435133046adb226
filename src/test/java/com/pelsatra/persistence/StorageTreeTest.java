/*
 * Saves a tree of two warehouses, two racks under the back store, two locators under R1 and three
 * products (two at L1, one at L2). It checks the ordering of the warehouse, rack and locator
 * finders and the allNum product counts they report. Deleting the back store must then remove its
 * racks and locators while the shop warehouse stays. Every level carries shop code "S01", and each
 * child is linked to its parent through the parent's getId() after the parent was saved.
 */
package com.pelsatra.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.common.DatabaseOpenHelper;

import com.pelsatra.app.storage.StorageBusiness;
import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.entity.StorageWarehouse;
import com.pelsatra.persistence.vo.StorageLocatorVo;
import com.pelsatra.persistence.vo.StorageRackVo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The storage tree (warehouse, rack, locator, product) as the storage screens save, count and
 * delete it through StorageBusiness.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTreeTest {

	@Test
	public void productsAreCountedPerLocatorAndRackAndAWarehouseDeletesItsTree() {
		SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getDatabase();
		StorageBusiness business = new StorageBusiness(db);

		StorageWarehouse shop = warehouse("Shop", "0");
		StorageWarehouse store = warehouse("Back store", "1");
		// Warehouses are saved before the racks are built, because rack() reads store.getId().
		business.saveStorageWarehouses(Arrays.asList(shop, store));
		StorageRack r1 = rack(store, "R1");
		StorageRack r2 = rack(store, "R2");
		// R2 is saved before R1, so the R1-first result below comes from the finder's ordering
		// rather than from the save order.
		business.saveStorageRacks(Arrays.asList(r2, r1));
		StorageLocator l1 = locator(r1, "L1");
		StorageLocator l2 = locator(r1, "L2");
		// Likewise L2 is saved before L1.
		business.saveStorageLocators(Arrays.asList(l2, l1));
		// Each product carries its locator's row id as well as its name and locatorId.
		business.saveStorageProds(Arrays.asList(prod(l1, "P1"), prod(l1, "P2"), prod(l2, "P3")));

		List<StorageWarehouse> warehouses = business.findStorageWarehouseByShopCode("S01");
		// Back store (isWarehouse "1") is expected first, though it was saved second.
		assertEquals("Back store", warehouses.get(0).getWarehouseName());
		assertEquals("Shop", warehouses.get(1).getWarehouseName());

		List<StorageRackVo> racks = business.findStorageRackByWarehouseId(store.getId());
		assertEquals(2, racks.size());
		assertEquals("R1", racks.get(0).getRackName());
		// R1 counts P1 and P2 at L1 plus P3 at L2, which makes 3. R2 has no locators, so its count
		// is 0.
		assertEquals(3, racks.get(0).getAllNum());
		assertEquals(0, racks.get(1).getAllNum());

		List<StorageLocatorVo> locators = business.findStorageLocatorByRackId(r1.getId());
		assertEquals("L1", locators.get(0).getLocatorName());
		// L1 holds P1 and P2, and L2 holds P3.
		assertEquals(2, locators.get(0).getAllNum());
		assertEquals(1, locators.get(1).getAllNum());
		// The finder is given the rack's storageWarehouseId and is expected to return the back
		// store.
		assertEquals(store.getId(), business.getStorageWarehouseByRackId(r1.getStorageWarehouseId()).getId());

		// Deleting the warehouse must also take its racks and their locators: both finders come
		// back empty.
		business.deleteWarehouseById(store.getId());
		assertEquals(0, business.findStorageRackByWarehouseId(store.getId()).size());
		assertEquals(0, business.findStorageLocatorByRackId(r1.getId()).size());
		assertNull(business.getStorageWarehouseByRackId(store.getId()));
		// Only the shop warehouse remains under S01.
		assertEquals(1, business.findStorageWarehouseByShopCode("S01").size());
	}

	/**
	 * The shared shop code "S01" lets findStorageWarehouseByShopCode see both warehouses.
	 */
	private static StorageWarehouse warehouse(String name, String isWarehouse) {
		StorageWarehouse warehouse = new StorageWarehouse();
		warehouse.setShopCode("S01");
		warehouse.setWarehouseName(name);
		warehouse.setWarehouseId(name + "-id");
		warehouse.setIsWarehouse(isWarehouse);
		return warehouse;
	}

	private static StorageRack rack(StorageWarehouse warehouse, String name) {
		StorageRack rack = new StorageRack();
		rack.setShopCode("S01");
		rack.setStorageWarehouseId(warehouse.getId());
		rack.setRackName(name);
		rack.setRackId(name + "-id");
		return rack;
	}

	private static StorageLocator locator(StorageRack rack, String name) {
		StorageLocator locator = new StorageLocator();
		locator.setShopCode("S01");
		locator.setStorageRackId(rack.getId());
		locator.setLocatorName(name);
		locator.setLocatorId(name + "-id");
		return locator;
	}

	private static StorageProd prod(StorageLocator locator, String code) {
		StorageProd prod = new StorageProd();
		prod.setShopCode("S01");
		prod.setStorageLocatorId(locator.getId());
		prod.setLocatorName(locator.getLocatorName());
		prod.setLocatorId(locator.getLocatorId());
		prod.setProdCode(code);
		return prod;
	}
}
