/*
 * Exercises ModelDao on an in-memory SQLite database whose hand-made ITEM table holds the id,
 * created and modified columns plus the @Column names of Item. It covers save and read-back,
 * saveOrUpdate as both update and insert, and mapping an aggregate alias into a subclass. It also
 * covers delete, and paging where pages count from one.
 */
package android.extend.data.sqlite.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.data.sqlite.meta.Page;
import android.extend.data.sqlite.meta.Sql;
import android.extend.util.entity.EntityBase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelDaoTest {

	@Table("ITEM")
	public static class Item extends EntityBase {
		@Column("order_id")
		private String orderId;
		@Column("qty")
		private int qty;

		public Item() {
		}

		Item(String orderId, int qty) {
			this.orderId = orderId;
			this.qty = qty;
		}
	}

	/** A view object: the entity plus an aggregate alias. */
	public static class ItemSum extends Item {
		@Column("all_qty")
		private int allQty;
	}

	static class ItemDao extends ModelDao<Item> {
		ItemDao(SQLiteDatabase db) {
			super(db);
		}
	}

	private SQLiteDatabase db;
	private ItemDao dao;

	@Before
	public void setUp() {
		// A null path gives an in-memory database, which is discarded when it is closed.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE ITEM ([id] VARCHAR(36) PRIMARY KEY, [created] DATETIME NOT NULL,"
				+ " [modified] DATETIME NOT NULL, [order_id] VARCHAR(32), [qty] NUMERIC)");
		dao = new ItemDao(db);
	}

	@After
	public void tearDown() {
		db.close();
	}

	@Test
	public void savesUpdatesAndDeletesByTheMappedColumns() {
		Item item = new Item("A", 2);
		item.setCreated(new Date(1577934672000L));
		dao.save(item);

		// The id read from item after save is the key used to fetch the row back.
		Item back = dao.getById(item.getId());
		assertEquals("A", back.orderId);
		assertEquals(2, back.qty);
		// The created time must come back to the same millisecond after being stored as text.
		assertEquals(1577934672000L, back.getCreated().getTime());
		// Stored as local "yyyy-MM-dd HH:mm:ss", the form datetime('now', 'localtime') compares with.
		assertEquals(1, dao.find("select * from item where created < datetime('now', 'localtime', ?)", "-1 day").size());

		back.qty = 5;
		// back already has a stored id, so this call updates row A; the new Item B is inserted,
		// giving two rows.
		dao.saveOrUpdate(back);
		dao.saveOrUpdate(new Item("B", 1));
		assertEquals(5, dao.get("select * from item where order_id = ?", "A").qty);
		assertEquals(2, dao.find(new Sql("select * from item")).size());

		// The alias sums qty 5 from A and 1 from B, giving 6.
		ItemSum sum = dao.get(ItemSum.class, new Sql("select *, sum(qty) as all_qty from item"));
		assertEquals(6, sum.allQty);

		dao.delete(back);
		assertNull(dao.getById(item.getId()));
		assertNull(dao.get("select * from item where order_id = ?", "A"));
	}

	@Test
	public void pagesCountFromOneAndCarryTheTotal() {
		dao.save(Arrays.asList(new Item("O", 1), new Item("O", 2), new Item("O", 3), new Item("X", 4), new Item("O", 5)));

		// The four O rows ordered by qty are 1, 2, 3 and 5, so with pages of two, page 1 holds 1
		// and 2. The total counts all four matching rows.
		Page<Item> first = dao.findByPage(true, 1, 2, "select * from item where order_id = ? order by qty", "O");
		assertEquals(4, first.getTotalRecords());
		assertEquals(Arrays.asList(1, 2), qtys(first.getData()));
		// Page 0 returns the same rows as page 1.
		assertEquals(qtys(first.getData()), qtys(dao.findByPage(true, 0, 2, "select * from item where order_id = ? order by qty", "O").getData()));
		// Page 2 holds 3 and 5, and page 3 lies past the last row, so it is empty.
		assertEquals(Arrays.asList(3, 5), qtys(dao.findByPage(true, 2, 2, "select * from item where order_id = ? order by qty", "O").getData()));
		assertEquals(0, dao.findByPage(true, 3, 2, "select * from item where order_id = ? order by qty", "O").getData().size());
	}

	/**
	 * Returns the qty of each item, in the order of the list.
	 */
	private static List<Integer> qtys(List<Item> items) {
		Integer[] result = new Integer[items.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = items.get(i).qty;
		}
		return Arrays.asList(result);
	}
}
