/*
 * Builds a fixed, hard-coded menu tree for a handheld client as MenusBean objects. The root is one
 * MenusBean whose client type is HAND_SET and whose single root Menu, LEAD_HAND_SET, holds 14
 * top-level sections. Each section's entries come from a private static helper that fills and
 * returns a new ArrayList, and a few entries get a third level of BUTTON entries from smaller
 * helpers. Every entry carries a code, a display name, a type (MENU or BUTTON) and a permission
 * code. No fields or shared state exist, so each call builds a new tree, and list order is the
 * order of the add calls.
 */
package com.pelsatra.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields. getMenusJson is the only instance method, and it just forwards to the static
 * builders, so calling it on any instance gives the same content.
 */
public class MenusJsonMain {

    /**
     * Returns the object tree from setMenus and produces no JSON text itself. Each call builds new
     * objects, so a caller that edits the result does not change what the next call returns.
     */
    public MenusBean getMenusJson(){
        return setMenus();
    }

    /**
     * Static entry point that builds the root bean directly, so it can be called without an
     * instance. It creates the root Menu, attaches the section list from addMenus, and only then
     * stores the root in the bean. The client type HAND_SET sits on the bean, while LEAD_HAND_SET
     * is the code of the root Menu, not of the bean.
     */
    public static MenusBean setMenus(){
        MenusBean menusBean =new MenusBean();
        menusBean.setClientType("HAND_SET");
        MenusBean.Menu menusMain = new MenusBean.Menu();
        menusMain.setCode("LEAD_HAND_SET");
        menusMain.setName("手持机菜单");
        // The root is typed MENU like the sections under it, so the MENU/BUTTON distinction never
        // applies at this level.
        menusMain.setType("MENU");
        menusMain.setMenus(addMenus());
        menusBean.setMenu(menusMain);
        return menusBean;
    }
    /**
     * Adds the 14 top-level sections in a fixed order, and the order of the add calls is the order
     * the list returns. Twelve sections get a child list from their own helper, and their children
     * add up to 77 second-level entries. Fitting and Count get no setMenus call. A new section
     * needs a new Menu, its four setters and an add call placed where it should appear.
     */
    private static List<MenusBean.Menu> addMenus(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        // 收货
        MenusBean.Menu menus=new MenusBean.Menu();
        menus.setCode("InBound");
        menus.setName("收货");
        menus.setType("MENU");
        // The section's permission code, INBOUND_ORDER, matches the one every entry from
        // addInbounds carries.
        menus.setPermissionCode("INBOUND_ORDER");
        menus.setMenus(addInbounds());
        menusList.add(menus);

        //发货 下
        MenusBean.Menu outbound=new MenusBean.Menu();
        outbound.setCode("OutBound");
        outbound.setName("发货");
        outbound.setType("MENU");
        // OUTBOUND_ORDER is repeated on all twelve entries from addOutBounds and on both of its
        // button lists.
        outbound.setPermissionCode("OUTBOUND_ORDER");
        outbound.setMenus(addOutBounds());
        menusList.add(outbound);

        //盘点 下
        MenusBean.Menu takeStock=new MenusBean.Menu();
        takeStock.setCode("Take_Stock");
        takeStock.setName("盘点");
        takeStock.setType("MENU");
        // TAKE_STOCK_TASK here matches the four entries that addTakeStocks returns.
        takeStock.setPermissionCode("TAKE_STOCK_TASK");
        takeStock.setMenus(addTakeStocks());
        menusList.add(takeStock);


        //绑定 下
        MenusBean.Menu binding=new MenusBean.Menu();
        binding.setCode("Binding");
        binding.setName("绑定");
        binding.setType("MENU");
        // TAG_MANAGEMENT is shared by three sections: Binding here, Detection and Label. Every
        // entry under those three sections also carries it, so the one code covers 11 + 10 + 3 =
        // 24 entries.
        binding.setPermissionCode("TAG_MANAGEMENT");
        binding.setMenus(addBindings());
        menusList.add(binding);

        //检测 下
        MenusBean.Menu detection=new MenusBean.Menu();
        detection.setCode("Detection");
        detection.setName("检测");
        detection.setType("MENU");
        // Same TAG_MANAGEMENT code as Binding and Label, so a single permission code gates the ten
        // detection entries as well.
        detection.setPermissionCode("TAG_MANAGEMENT");
        detection.setMenus(addDetections());
        menusList.add(detection);

        //找货 下
        MenusBean.Menu find=new MenusBean.Menu();
        find.setCode("Find");
        find.setName("找货");
        find.setType("MENU");
        // PRODUCT is shared by Find and Product_Message, and by every entry and button under both
        // sections.
        find.setPermissionCode("PRODUCT");
        find.setMenus(addFinds());
        menusList.add(find);

        //商品信息 下
        MenusBean.Menu products=new MenusBean.Menu();
        products.setCode("Product_Message");
        products.setName("商品信息");
        products.setType("MENU");
        // Same PRODUCT code as Find, so the eight entries from addProducts share the gate with the
        // Find section.
        products.setPermissionCode("PRODUCT");
        products.setMenus(addProducts());
        menusList.add(products);

        //标签管理 下
        MenusBean.Menu label=new MenusBean.Menu();
        label.setCode("Label");
        label.setName("标签管理");
        label.setType("MENU");
        label.setPermissionCode("TAG_MANAGEMENT");
        label.setMenus(addLabels());
        menusList.add(label);

        //货位管理 下
        MenusBean.Menu storage=new MenusBean.Menu();
        storage.setCode("Storage");
        storage.setName("货位管理");
        storage.setType("MENU");
        // STOCK is used only by this section and the three entries from addStorage.
        storage.setPermissionCode("STOCK");
        storage.setMenus(addStorage());
        menusList.add(storage);

        //陈列管理 下
        MenusBean.Menu display=new MenusBean.Menu();
        display.setCode("Display");
        display.setName("陈列管理");
        display.setType("MENU");
        // Gated by DISPLAY_ORDER, the code every child from addDisPlays() uses.
        display.setPermissionCode("DISPLAY_ORDER");
        display.setMenus(addDisPlays());
        menusList.add(display);

        //试衣间
        MenusBean.Menu fitting=new MenusBean.Menu();
        fitting.setCode("Fitting");
        fitting.setName("试衣间");
        // This section has no child-building helper. It is added without a setMenus call, so it is
        // a leaf at the top level.
        fitting.setType("MENU");
        fitting.setPermissionCode("INBOUND_ORDER");
        // Because setMenus is never called on fitting, its child list is whatever a newly
        // constructed MenusBean.Menu holds.
        menusList.add(fitting);

        //防盗
        MenusBean.Menu antiTheft=new MenusBean.Menu();
        antiTheft.setCode("AntiTheft");
        antiTheft.setName("防盗");
        antiTheft.setType("MENU");
        // The section is gated by ANTI_THEFT_LOG, while all three children from addTheftDoor carry
        // DISPLAY_ORDER. The parent and its entries therefore record different permission codes.
        antiTheft.setPermissionCode("ANTI_THEFT_LOG");
        antiTheft.setMenus(addTheftDoor());
        menusList.add(antiTheft);

        //播种
        MenusBean.Menu storing=new MenusBean.Menu();
        storing.setCode("Storing");
        storing.setName("播种");
        storing.setType("MENU");
        // CLASSIFY_ORDER appears only on this section and on the six entries from addStorings.
        storing.setPermissionCode("CLASSIFY_ORDER");
        storing.setMenus(addStorings());
        menusList.add(storing);

        //点数
        MenusBean.Menu count=new MenusBean.Menu();
        // Like Fitting, Count gets no setMenus call, so it is added as a top-level leaf with no
        // entries of its own.
        count.setCode("Count");
        count.setName("点数");
        count.setType("MENU");
        // SHOP_CHECK_ORDER occurs only on this one entry anywhere in the tree.
        count.setPermissionCode("SHOP_CHECK_ORDER");
        menusList.add(count);
        // The list goes back to setMenus, which attaches it to the root Menu. Its 14 entries are
        // in add order, from InBound first to Count last.
        return menusList;
    }

    /**
     * Returns six entries, all typed MENU and all gated by CLASSIFY_ORDER, in the order they are
     * added. None of them has children.
     */
    private static List<MenusBean.Menu> addStorings(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        //出库分拣
        MenusBean.Menu storingSowing=new MenusBean.Menu();
        // These codes use joined CamelCase with no underscores, unlike sections such as
        // Storage_Bind. The code strings are emitted exactly as written, so changing case or
        // adding underscores changes what the tree holds.
        storingSowing.setCode("StoringSowing");
        storingSowing.setName("出库分拣");
        storingSowing.setType("MENU");
        storingSowing.setPermissionCode("CLASSIFY_ORDER");
        menusList.add(storingSowing);

        //落口绑箱
        MenusBean.Menu storingBind=new MenusBean.Menu();
        storingBind.setCode("StoringBind");
        storingBind.setName("落口绑箱");
        storingBind.setType("MENU");
        storingBind.setPermissionCode("CLASSIFY_ORDER");
        menusList.add(storingBind);

        //按类分拣
        MenusBean.Menu storingCategory=new MenusBean.Menu();
        storingCategory.setCode("StoringCategory");
        storingCategory.setName("按类分拣");
        storingCategory.setType("MENU");
        storingCategory.setPermissionCode("CLASSIFY_ORDER");
        menusList.add(storingCategory);

        //按落口复核箱
        MenusBean.Menu storingReviewBox=new MenusBean.Menu();
        storingReviewBox.setCode("StoringReviewBox");
        storingReviewBox.setName("按落口复核箱");
        storingReviewBox.setType("MENU");
        storingReviewBox.setPermissionCode("CLASSIFY_ORDER");
        menusList.add(storingReviewBox);

        //人工落箱
        MenusBean.Menu storingReplenishment=new MenusBean.Menu();
        storingReplenishment.setCode("StoringReplenishment");
        storingReplenishment.setName("人工落箱");
        storingReplenishment.setType("MENU");
        storingReplenishment.setPermissionCode("CLASSIFY_ORDER");
        menusList.add(storingReplenishment);

        //设置
        MenusBean.Menu storingSetting=new MenusBean.Menu();
        storingSetting.setCode("StoringSetting");
        storingSetting.setName("设置");
        storingSetting.setType("MENU");
        storingSetting.setPermissionCode("CLASSIFY_ORDER");
        menusList.add(storingSetting);

        // The list order is sowing, box binding, by-category, box review, manual drop, then
        // settings.
        return menusList;
    }
    /**
     * Returns the three children of the AntiTheft section. Each is a MENU with no children, and
     * each carries DISPLAY_ORDER, the same code used by the four entries from addDisPlays.
     */
    private static List<MenusBean.Menu> addTheftDoor(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        //陈列防盗
        MenusBean.Menu displayTheft=new MenusBean.Menu();
        // DisplayTheft and DisplayIncome begin with the Display prefix even though they sit under
        // AntiTheft. The parent of an entry is fixed by which helper adds it, not by its code.
        displayTheft.setCode("DisplayTheft");
        displayTheft.setName("陈列防盗");
        displayTheft.setType("MENU");
        displayTheft.setPermissionCode("DISPLAY_ORDER");
        menusList.add(displayTheft);

        //收银防盗
        MenusBean.Menu displayIncome=new MenusBean.Menu();
        displayIncome.setCode("DisplayIncome");
        displayIncome.setName("收银防盗");
        displayIncome.setType("MENU");
        displayIncome.setPermissionCode("DISPLAY_ORDER");
        menusList.add(displayIncome);

        //防盗门
        MenusBean.Menu antiTheftDoor=new MenusBean.Menu();
        antiTheftDoor.setCode("AntiTheftDoor");
        antiTheftDoor.setName("防盗门");
        antiTheftDoor.setType("MENU");
        antiTheftDoor.setPermissionCode("DISPLAY_ORDER");
        menusList.add(antiTheftDoor);
        // Three entries come back in add order, ending with AntiTheftDoor.
        return menusList;
    }

    /**
     * Display submenu entries, all gated by DISPLAY_ORDER. The code, not the name, identifies each
     * entry.
     */
    private static List<MenusBean.Menu> addDisPlays(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        MenusBean.Menu displayNoOrder=new MenusBean.Menu();
        //无单陈列
        displayNoOrder.setCode("DisplayNoOrder");
        displayNoOrder.setName("无单陈列");
        displayNoOrder.setType("MENU");
        displayNoOrder.setPermissionCode("DISPLAY_ORDER");
        menusList.add(displayNoOrder);

        //单据陈列
        MenusBean.Menu displayOrder=new MenusBean.Menu();
        displayOrder.setCode("DisplayOrder");
        displayOrder.setName("单据陈列");
        displayOrder.setType("MENU");
        displayOrder.setPermissionCode("DISPLAY_ORDER");
        menusList.add(displayOrder);

        //陈列稽核
        MenusBean.Menu displayAudit=new MenusBean.Menu();
        displayAudit.setCode("DisplayAudit");
        displayAudit.setName("陈列稽核");
        displayAudit.setType("MENU");
        displayAudit.setPermissionCode("DISPLAY_ORDER");
        menusList.add(displayAudit);

        //陈列找货
        MenusBean.Menu displayFind=new MenusBean.Menu();
        displayFind.setCode("DisplayFind");
        displayFind.setName("陈列找货");
        displayFind.setType("MENU");
        displayFind.setPermissionCode("DISPLAY_ORDER");
        menusList.add(displayFind);
        // Four entries come back in the order NoOrder, Order, Audit, Find.
        return menusList;
    }

    /**
     * Returns three MENU entries for the Storage section, each gated by STOCK. None of them has
     * children.
     */
    private static List<MenusBean.Menu> addStorage(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        //货位绑定
        MenusBean.Menu storageBind=new MenusBean.Menu();
        // These codes join words with underscores under the Storage_ prefix, so each one differs
        // from its section code Storage only by the suffix.
        storageBind.setCode("Storage_Bind");
        storageBind.setName("货位绑定");
        storageBind.setType("MENU");
        storageBind.setPermissionCode("STOCK");
        menusList.add(storageBind);

        //货位查询
        MenusBean.Menu storageSearch=new MenusBean.Menu();
        storageSearch.setCode("Storage_Search");
        storageSearch.setName("货位查询");
        storageSearch.setType("MENU");
        storageSearch.setPermissionCode("STOCK");
        menusList.add(storageSearch);

        //货位查询
        MenusBean.Menu storageMove=new MenusBean.Menu();
        storageMove.setCode("Storage_Move");
        storageMove.setName("货位查询");
        storageMove.setType("MENU");
        storageMove.setPermissionCode("STOCK");
        menusList.add(storageMove);
        return menusList;
    }

    /**
     * Returns three MENU entries, InBound, OutBound and Box, all gated by TAG_MANAGEMENT and all
     * childless.
     */
    private static List<MenusBean.Menu> addLabels(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        //标签调拨入库
        MenusBean.Menu labelInBound=new MenusBean.Menu();
        // Label_InBound and Label_OutBound share wording with the InBound and OutBound sections
        // but are separate codes under Label.
        labelInBound.setCode("Label_InBound");
        labelInBound.setName("标签调拨入库");
        labelInBound.setType("MENU");
        labelInBound.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(labelInBound);

        //标签调拨出库
        MenusBean.Menu labelOutBound=new MenusBean.Menu();
        labelOutBound.setCode("Label_OutBound");
        labelOutBound.setName("标签调拨出库");
        labelOutBound.setType("MENU");
        labelOutBound.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(labelOutBound);

        //标签装箱
        MenusBean.Menu labelBox=new MenusBean.Menu();
        labelBox.setCode("Label_Box");
        labelBox.setName("标签装箱");
        labelBox.setType("MENU");
        labelBox.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(labelBox);
        return menusList;
    }

    /**
     * Returns eight MENU entries, all gated by PRODUCT and all without children. Only the first
     * five codes share the Product_Message_ prefix. Product_Price, Product_Discount and
     * Inventory_Epc_Seat do not, so the section's children cannot be picked out by prefix.
     */
    private static List<MenusBean.Menu> addProducts(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        //库存查询
        MenusBean.Menu inQuiry=new MenusBean.Menu();
        inQuiry.setCode("Product_Message_Inquiry");
        inQuiry.setName("库存查询");
        inQuiry.setType("MENU");
        inQuiry.setPermissionCode("PRODUCT");
        menusList.add(inQuiry);

        //标签防伪
        MenusBean.Menu antiFake=new MenusBean.Menu();
        antiFake.setCode("Product_Message_AntiFake");
        antiFake.setName("标签防伪");
        antiFake.setType("MENU");
        antiFake.setPermissionCode("PRODUCT");
        menusList.add(antiFake);

        //仓位上架
        MenusBean.Menu grounding=new MenusBean.Menu();
        grounding.setCode("Product_Message_Grounding");
        grounding.setName("仓位上架");
        grounding.setType("MENU");
        grounding.setPermissionCode("PRODUCT");
        menusList.add(grounding);

        //仓位下架
        MenusBean.Menu undercarriage=new MenusBean.Menu();
        undercarriage.setCode("Product_Message_Undercarriage");
        undercarriage.setName("仓位下架");
        undercarriage.setType("MENU");
        undercarriage.setPermissionCode("PRODUCT");
        menusList.add(undercarriage);

        //波次号查询
        MenusBean.Menu wavePicking=new MenusBean.Menu();
        wavePicking.setCode("Product_Message_WavePicking");
        wavePicking.setName("波次号查询");
        wavePicking.setType("MENU");
        wavePicking.setPermissionCode("PRODUCT");
        menusList.add(wavePicking);

        //价格查询
        MenusBean.Menu price=new MenusBean.Menu();
        price.setCode("Product_Price");
        price.setName("价格查询");
        price.setType("MENU");
        price.setPermissionCode("PRODUCT");
        menusList.add(price);

        //价格查询
        MenusBean.Menu discount=new MenusBean.Menu();
        discount.setCode("Product_Discount");
        discount.setName("价格查询");
        discount.setType("MENU");
        discount.setPermissionCode("PRODUCT");
        menusList.add(discount);

        //标签位置检测
        MenusBean.Menu inventory=new MenusBean.Menu();
        // The code begins with Inventory_ even though the entry sits under Product_Message. Its
        // position comes from this list, not from its code.
        inventory.setCode("Inventory_Epc_Seat");
        inventory.setName("标签位置检测");
        inventory.setType("MENU");
        inventory.setPermissionCode("PRODUCT");
        menusList.add(inventory);
        return menusList;
    }

    /**
     * Returns six MENU entries gated by PRODUCT. Find_Prod is the only one with a third level,
     * which it gets from prods.
     */
    private static List<MenusBean.Menu> addFinds(){
        //条码找货 下
        List<MenusBean.Menu> menusList=new ArrayList<>();
        MenusBean.Menu find_sku=new MenusBean.Menu();
        find_sku.setCode("Find_Sku");
        find_sku.setName("条码找货");
        find_sku.setType("MENU");
        find_sku.setPermissionCode("PRODUCT");
        menusList.add(find_sku);

        //按款找货 下
        MenusBean.Menu find_prod=new MenusBean.Menu();
        find_prod.setCode("Find_Prod");
        find_prod.setName("按款找货");
        find_prod.setType("MENU");
        find_prod.setPermissionCode("PRODUCT");
        // Calls prods for a new one-button list, so this entry owns its children.
        find_prod.setMenus(prods());
        menusList.add(find_prod);

        //按唯一码找货 下
        MenusBean.Menu find_epc=new MenusBean.Menu();
        find_epc.setCode("Find_Epc");
        find_epc.setName("按唯一码找货");
        find_epc.setType("MENU");
        find_epc.setPermissionCode("PRODUCT");
        // Find_Epc, Find_Law, Find_Vip and Find_Order get no setMenus call and stay childless.
        menusList.add(find_epc);

        //按规律找货 下
        MenusBean.Menu find_law=new MenusBean.Menu();
        find_law.setCode("Find_Law");
        find_law.setName("按规律找货");
        find_law.setType("MENU");
        find_law.setPermissionCode("PRODUCT");
        menusList.add(find_law);

        //Vip找货 下
        MenusBean.Menu find_vip=new MenusBean.Menu();
        find_vip.setCode("Find_Vip");
        find_vip.setName("Vip找货");
        find_vip.setType("MENU");
        find_vip.setPermissionCode("PRODUCT");
        menusList.add(find_vip);

        //单据找货 下
        MenusBean.Menu find_order=new MenusBean.Menu();
        find_order.setCode("Find_Order");
        find_order.setName("单据找货");
        find_order.setType("MENU");
        find_order.setPermissionCode("PRODUCT");
        menusList.add(find_order);
        return menusList;
    }

    /**
     * Builds the only child list under Find_Prod: a single BUTTON entry gated by PRODUCT like its
     * parent. Each call returns a new ArrayList of size 1.
     */
    private static List<MenusBean.Menu> prods(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        MenusBean.Menu find_prod_name=new MenusBean.Menu();
        find_prod_name.setCode("Find_Prod_Name");
        find_prod_name.setName("商品名称查找");
        // BUTTON marks a third-level entry. Across the tree it appears only in this helper and the
        // three inbound and outbound button helpers.
        find_prod_name.setType("BUTTON");
        find_prod_name.setPermissionCode("PRODUCT");
        menusList.add(find_prod_name);
        return menusList;
    }

    /**
     * Returns ten MENU entries for the Detection section, all gated by TAG_MANAGEMENT and all
     * childless, in the order they are added here.
     */
    private static List<MenusBean.Menu> addDetections(){
        List<MenusBean.Menu> menusList=new ArrayList<>();

        //按条码检测 下
        MenusBean.Menu detection_sku=new MenusBean.Menu();
        detection_sku.setCode("Detection_Sku");
        detection_sku.setName("按条码检测");
        detection_sku.setType("MENU");
        detection_sku.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_sku);

        //按款检测 下
        MenusBean.Menu detection_prod=new MenusBean.Menu();
        detection_prod.setCode("Detection_Prod");
        detection_prod.setName("按款检测");
        detection_prod.setType("MENU");
        detection_prod.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_prod);

        //按款汇总条码检测 下
        MenusBean.Menu detection_product_summarizing=new MenusBean.Menu();
        detection_product_summarizing.setCode("Detection_Product_Summarizing");
        detection_product_summarizing.setName("按款汇总条码检测");
        detection_product_summarizing.setType("MENU");
        detection_product_summarizing.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_product_summarizing);

        //一对一检测 下
        MenusBean.Menu detection_one_to_one=new MenusBean.Menu();
        detection_one_to_one.setCode("Detection_One_To_One");
        detection_one_to_one.setName("一对一检测");
        detection_one_to_one.setType("MENU");
        detection_one_to_one.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_one_to_one);

        //箱效验 下
        MenusBean.Menu detection_box_verify=new MenusBean.Menu();
        detection_box_verify.setCode("Detection_Box_Verify");
        detection_box_verify.setName("箱效验");
        detection_box_verify.setType("MENU");
        detection_box_verify.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_box_verify);

        //唯一码检测 下
        MenusBean.Menu detection_epc=new MenusBean.Menu();
        detection_epc.setCode("Detection_Epc");
        detection_epc.setName("唯一码检测");
        detection_epc.setType("MENU");
        detection_epc.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_epc);

        //检测修改 下
        MenusBean.Menu detection_revamp=new MenusBean.Menu();
        detection_revamp.setCode("Detection_Revamp");
        detection_revamp.setName("检测修改");
        detection_revamp.setType("MENU");
        detection_revamp.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_revamp);

        //采集EPC 下
        MenusBean.Menu detection_collect_Epc=new MenusBean.Menu();
        // The emitted code is Detection_Collection, while the variable name mentions Epc. The
        // code, not the variable name, ends up in the tree, and the SKU entry below is the one
        // with the _Sku suffix.
        detection_collect_Epc.setCode("Detection_Collection");
        detection_collect_Epc.setName("采集EPC");
        detection_collect_Epc.setType("MENU");
        detection_collect_Epc.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_collect_Epc);

        //采集SKU 下
        MenusBean.Menu detection_collect=new MenusBean.Menu();
        detection_collect.setCode("Detection_Collection_Sku");
        detection_collect.setName("采集SKU");
        detection_collect.setType("MENU");
        detection_collect.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_collect);

        //箱检测 下
        MenusBean.Menu detection_box=new MenusBean.Menu();
        detection_box.setCode("Detection_Box");
        detection_box.setName("箱检测");
        detection_box.setType("MENU");
        detection_box.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(detection_box);
        // Ten entries come back, ending with Detection_Box after the two collection entries.
        return menusList;
    }

    /**
     * Returns eleven MENU entries for the Binding section, each gated by TAG_MANAGEMENT and none
     * with children. Each add follows its setters, so every entry is complete before it joins the
     * list.
     */
    private static List<MenusBean.Menu> addBindings(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        // 一对一绑定  下
        MenusBean.Menu binding_one_to_one=new MenusBean.Menu();
        binding_one_to_one.setCode("Binding_One_To_One");
        binding_one_to_one.setName("一对一绑定");
        binding_one_to_one.setType("MENU");
        binding_one_to_one.setPermissionCode("TAG_MANAGEMENT");

        menusList.add(binding_one_to_one);
        //一对多绑定 下
        MenusBean.Menu binding_one_to_many=new MenusBean.Menu();
        binding_one_to_many.setCode("Binding_One_To_Many");
        binding_one_to_many.setName("一对多绑定");
        binding_one_to_many.setType("MENU");
        binding_one_to_many.setPermissionCode("TAG_MANAGEMENT");

        menusList.add(binding_one_to_many);
        //标签写码绑定 下
        MenusBean.Menu binding_label_write_binding=new MenusBean.Menu();
        binding_label_write_binding.setCode("Binding_Label_Write");
        binding_label_write_binding.setName("标签写码绑定");
        binding_label_write_binding.setType("MENU");
        binding_label_write_binding.setPermissionCode("TAG_MANAGEMENT");

        menusList.add(binding_label_write_binding);
        //按单号绑定  下
        MenusBean.Menu binding_order=new MenusBean.Menu();
        binding_order.setCode("Binding_Order");
        binding_order.setName("按单号绑定");
        binding_order.setType("MENU");
        binding_order.setPermissionCode("TAG_MANAGEMENT");

        menusList.add(binding_order);
        //标签解绑  下
        MenusBean.Menu binding_un_binding=new MenusBean.Menu();
        binding_un_binding.setCode("Binding_Un_Bind");
        binding_un_binding.setName("标签解绑");
        binding_un_binding.setType("MENU");
        binding_un_binding.setPermissionCode("TAG_MANAGEMENT");

        menusList.add(binding_un_binding);
        //标签重绑   下
        MenusBean.Menu binding_anew_bind=new MenusBean.Menu();
        binding_anew_bind.setCode("Binding_Anew_Bind");
        binding_anew_bind.setName("标签重绑");
        binding_anew_bind.setType("MENU");
        binding_anew_bind.setPermissionCode("TAG_MANAGEMENT");

        menusList.add(binding_anew_bind);
        //仓库绑定  下
        MenusBean.Menu binding_warehouse_bind=new MenusBean.Menu();
        binding_warehouse_bind.setCode("Binding_Warehouse_Bind");
        binding_warehouse_bind.setName("仓库绑定");
        binding_warehouse_bind.setType("MENU");
        binding_warehouse_bind.setPermissionCode("TAG_MANAGEMENT");

        menusList.add(binding_warehouse_bind);
        //解除警报 下
        MenusBean.Menu binding_alarm_bind=new MenusBean.Menu();
        binding_alarm_bind.setCode("Binding_Alarm_Bind");
        binding_alarm_bind.setName("解除警报");
        binding_alarm_bind.setType("MENU");
        binding_alarm_bind.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(binding_alarm_bind);
        //销售退货 下
        MenusBean.Menu binding_sell_return=new MenusBean.Menu();
        binding_sell_return.setCode("Binding_Sell_Return");
        binding_sell_return.setName("销售退货");
        binding_sell_return.setType("MENU");
        binding_sell_return.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(binding_sell_return);
        //标签防盗 下
        MenusBean.Menu binding_label_user=new MenusBean.Menu();
        binding_label_user.setCode("Binding_Label_User");
        binding_label_user.setName("标签防盗");
        binding_label_user.setType("MENU");
        binding_label_user.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(binding_label_user);
        //二维码绑定 下
        MenusBean.Menu binding_label_qr_code=new MenusBean.Menu();
        // This code writes QRCode as one word, while most other codes here split words with
        // underscores.
        binding_label_qr_code.setCode("Binding_Label_QRCode");
        binding_label_qr_code.setName("二维码绑定");
        binding_label_qr_code.setType("MENU");
        binding_label_qr_code.setPermissionCode("TAG_MANAGEMENT");
        menusList.add(binding_label_qr_code);
        // The list holds eleven entries, from Binding_One_To_One first to Binding_Label_QRCode
        // last.
        return menusList;
    }

    /**
     * Returns four MENU entries gated by TAKE_STOCK_TASK, in the order commodity, box, product,
     * robot. None of them has children.
     */
    private static List<MenusBean.Menu> addTakeStocks(){
        List<MenusBean.Menu> menusList=new ArrayList<>();

        //商品盘点 下
        MenusBean.Menu take_stock_commodity=new MenusBean.Menu();
        take_stock_commodity.setCode("Take_Stock_Commodity");
        take_stock_commodity.setName("商品盘点");
        take_stock_commodity.setType("MENU");
        take_stock_commodity.setPermissionCode("TAKE_STOCK_TASK");

        menusList.add(take_stock_commodity);
        //按箱盘点 下
        MenusBean.Menu take_stock_box=new MenusBean.Menu();
        take_stock_box.setCode("Take_Stock_Box");
        take_stock_box.setName("按箱盘点");
        take_stock_box.setType("MENU");
        take_stock_box.setPermissionCode("TAKE_STOCK_TASK");

        menusList.add(take_stock_box);
        //按款盘点 下
        MenusBean.Menu take_stock_product=new MenusBean.Menu();
        take_stock_product.setCode("Take_Stock_Product");
        take_stock_product.setName("按款盘点");
        take_stock_product.setType("MENU");
        take_stock_product.setPermissionCode("TAKE_STOCK_TASK");

        menusList.add(take_stock_product);
        //盘点机器人 下
        MenusBean.Menu take_stock_robot=new MenusBean.Menu();
        // The code is Take_Stock_Robt exactly as written. Editing the spelling changes the string
        // placed in the tree.
        take_stock_robot.setCode("Take_Stock_Robt");
        take_stock_robot.setName("盘点机器人");
        take_stock_robot.setType("MENU");
        take_stock_robot.setPermissionCode("TAKE_STOCK_TASK");

        menusList.add(take_stock_robot);


        return menusList;
    }

    /**
     * Returns twelve MENU entries gated by OUTBOUND_ORDER. Only OutBound_Order and
     * OutBound_No_Order get button children, each from its own helper, and the remaining ten stay
     * childless.
     */
    private static List<MenusBean.Menu> addOutBounds(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        // 按单出库 下
        MenusBean.Menu outOrder=new MenusBean.Menu();
        outOrder.setCode("OutBound_Order");
        outOrder.setName("按单出库");
        outOrder.setType("MENU");
        outOrder.setPermissionCode("OUTBOUND_ORDER");
        // outBoundOrderBtns builds a new list on each call, so this entry shares no list object
        // with other entries.
        outOrder.setMenus(outBoundOrderBtns());
        menusList.add(outOrder);

        //通知单出库
        MenusBean.Menu outNotifications=new MenusBean.Menu();
        outNotifications.setCode("OutBound_Delivery_Order");
        outNotifications.setName("通知单出库");
        outNotifications.setType("MENU");
        outNotifications.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outNotifications);

        //退货单出库
        MenusBean.Menu outReturns=new MenusBean.Menu();
        // The code is OutBound_No_Details, which differs in wording from the outReturns variable
        // name. The string as written is what the tree carries.
        outReturns.setCode("OutBound_No_Details");
        outReturns.setName("退货单出库");
        outReturns.setType("MENU");
        outReturns.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outReturns);
        //标签出库 暂无子菜单
        MenusBean.Menu outLabel=new MenusBean.Menu();
        // This code ends in lowercase label, unlike the capitalized words in the other OutBound_
        // codes. It is emitted exactly as written.
        outLabel.setCode("OutBound_label");
        outLabel.setName("标签出库");
        outLabel.setType("MENU");
        outLabel.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outLabel);
        // 按箱出库
        MenusBean.Menu outBox=new MenusBean.Menu();
        outBox.setCode("OutBound_Box");
        outBox.setName("按箱出库");
        outBox.setType("MENU");
        outBox.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outBox);
        //出库复核
        MenusBean.Menu outReview=new MenusBean.Menu();
        outReview.setCode("OutBound_Review");
        outReview.setName("出库复核");
        outReview.setType("MENU");
        outReview.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outReview);
        //无单出库
        MenusBean.Menu noOrder=new MenusBean.Menu();
        noOrder.setCode("OutBound_No_Order");
        noOrder.setName("无单出库");
        noOrder.setType("MENU");
        noOrder.setPermissionCode("OUTBOUND_ORDER");
        // This entry's button comes from outBoundNoOrderBtns, not outBoundOrderBtns. Its single
        // button carries a different code from the one under OutBound_Order.
        noOrder.setMenus(outBoundNoOrderBtns());
        menusList.add(noOrder);

        //出库箱统计
        MenusBean.Menu outBoxcount=new MenusBean.Menu();
        outBoxcount.setCode("OutBound_Box_Count");
        outBoxcount.setName("出库箱统计");
        outBoxcount.setType("MENU");
        outBoxcount.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outBoxcount);
        //箱复核出库
        MenusBean.Menu outBoxVerify=new MenusBean.Menu();
        outBoxVerify.setCode("OutBound_Box_Review");
        outBoxVerify.setName("箱复核出库");
        outBoxVerify.setType("MENU");
        outBoxVerify.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outBoxVerify);
        //次品出库
        MenusBean.Menu outBoxLowGrade=new MenusBean.Menu();
        outBoxLowGrade.setCode("OutBound_Low_Grade");
        outBoxLowGrade.setName("次品出库");
        outBoxLowGrade.setType("MENU");
        outBoxLowGrade.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outBoxLowGrade);
        //箱明细复核
        MenusBean.Menu outBoxLineVerify=new MenusBean.Menu();
        outBoxLineVerify.setCode("OutBound_Box_Line_Review");
        outBoxLineVerify.setName("箱明细复核");
        outBoxLineVerify.setType("MENU");
        outBoxLineVerify.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outBoxLineVerify);
        //扫箱审核
        MenusBean.Menu outScanBox=new MenusBean.Menu();
        outScanBox.setCode("OutBound_Scan_Box_Review");
        outScanBox.setName("扫箱审核");
        outScanBox.setType("MENU");
        outScanBox.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outScanBox);

        // Twelve entries come back, from OutBound_Order to OutBound_Scan_Box_Review.
        return menusList;
    }

    /**
     * Builds one BUTTON gated by OUTBOUND_ORDER for OutBound_No_Order. Its code
     * OutBound_On_Order_Sku differs from OutBound_Order_Sku in outBoundOrderBtns, though both
     * share the same display name, so only the code tells the two buttons apart.
     */
    private static List<MenusBean.Menu> outBoundNoOrderBtns(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        // 无单出库-条码发货 下
        MenusBean.Menu outBoundOrderSku=new MenusBean.Menu();
        outBoundOrderSku.setCode("OutBound_On_Order_Sku");
        outBoundOrderSku.setName("条码发货");
        outBoundOrderSku.setType("BUTTON");
        outBoundOrderSku.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outBoundOrderSku);
        return menusList;
    }


    /**
     * Builds the single BUTTON under OutBound_Order and returns a new list of size 1 on each call.
     */
    private static List<MenusBean.Menu> outBoundOrderBtns(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        // 按单出库-条码发货 下
        MenusBean.Menu outBoundOrderSku=new MenusBean.Menu();
        outBoundOrderSku.setCode("OutBound_Order_Sku");
        outBoundOrderSku.setName("条码发货");
        outBoundOrderSku.setType("BUTTON");
        outBoundOrderSku.setPermissionCode("OUTBOUND_ORDER");
        menusList.add(outBoundOrderSku);
        return menusList;
    }

    /**
     * Returns the InBound section's entries, all typed MENU and gated by INBOUND_ORDER.
     * InBound_Order gets its button from InBoundOrderBtns, and InBound_Box gets its two buttons
     * from InboundBoxBtns.
     */
    private static List<MenusBean.Menu> addInbounds(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        // 收货按单 下
        MenusBean.Menu inOrder=new MenusBean.Menu();
        inOrder.setCode("InBound_Order");
        inOrder.setName("按单收货");
        inOrder.setType("MENU");
        inOrder.setPermissionCode("INBOUND_ORDER");
        // The helper name starts with a capital letter, unlike the other helpers. Java is
        // case-sensitive, so the call must match that spelling.
        inOrder.setMenus(InBoundOrderBtns());
        menusList.add(inOrder);

        // This entry has no label comment above it, but its display name marks it as receiving by
        // box. It is the only inbound entry with two buttons.
        MenusBean.Menu inBoxing=new MenusBean.Menu();
        inBoxing.setCode("InBound_Box");
        inBoxing.setName("按箱收货");
        inBoxing.setType("MENU");
        inBoxing.setPermissionCode("INBOUND_ORDER");
        inBoxing.setMenus(InboundBoxBtns());
        menusList.add(inBoxing);
        // 单据收货
        MenusBean.Menu Invoices=new MenusBean.Menu();
        Invoices.setCode("InBound_Invoices");
        Invoices.setName("单据收货");
        Invoices.setType("MENU");
        Invoices.setPermissionCode("INBOUND_ORDER");
        // InBound_Invoices, InBound_NoBox, InBound_ScanBox and InBound_Warehouse get no setMenus
        // call and stay childless.
        menusList.add(Invoices);

        // 无箱收货
        MenusBean.Menu inNo=new MenusBean.Menu();
        inNo.setCode("InBound_NoBox");
        inNo.setName("无箱收货");
        inNo.setType("MENU");
        inNo.setPermissionCode("INBOUND_ORDER");
        menusList.add(inNo);
        // 扫箱收货
        MenusBean.Menu scanBoxbtn=new MenusBean.Menu();
        scanBoxbtn.setCode("InBound_ScanBox");
        scanBoxbtn.setName("扫箱收货");
        scanBoxbtn.setType("MENU");
        scanBoxbtn.setPermissionCode("INBOUND_ORDER");
        menusList.add(scanBoxbtn);
        // 仓库收货
        MenusBean.Menu warehouse=new MenusBean.Menu();
        warehouse.setCode("InBound_Warehouse");
        warehouse.setName("仓库收货");
        warehouse.setType("MENU");
        warehouse.setPermissionCode("INBOUND_ORDER");
        menusList.add(warehouse);
        //定制收货
        MenusBean.Menu inZhihe=new MenusBean.Menu();
        inZhihe.setCode("InBound_Order_Zhihe");
        inZhihe.setName("远帆收货");
        inZhihe.setType("MENU");
        inZhihe.setPermissionCode("INBOUND_ORDER");
        inBoxing.setMenus(InboundBoxBtns());
        menusList.add(inZhihe);
        return menusList;
    }
    /**
     * Builds two BUTTON entries gated by INBOUND_ORDER, the error-receive button first and the
     * barcode-receive button second. Each call creates a new list and new Menu objects.
     */
    private static List<MenusBean.Menu> InboundBoxBtns(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        // 按箱收货-异常收货 下
        MenusBean.Menu inboundBox=new MenusBean.Menu();
        inboundBox.setCode("InBound_Box_Error");
        inboundBox.setName("异常收货");
        inboundBox.setType("BUTTON");
        inboundBox.setPermissionCode("INBOUND_ORDER");
        menusList.add(inboundBox);

        MenusBean.Menu inboundBoxSku=new MenusBean.Menu();
        // InBound_Box_Sku and InBound_Order_Sku in InBoundOrderBtns share a display name but
        // differ in code, which is what separates the two buttons.
        inboundBoxSku.setCode("InBound_Box_Sku");
        inboundBoxSku.setName("条码收货");
        inboundBoxSku.setType("BUTTON");
        inboundBoxSku.setPermissionCode("INBOUND_ORDER");
        menusList.add(inboundBoxSku);
        return menusList;
    }

    /**
     * Builds the single BUTTON under InBound_Order, coded InBound_Order_Sku and gated by
     * INBOUND_ORDER, in a new list of size 1.
     */
    private static List<MenusBean.Menu> InBoundOrderBtns(){
        List<MenusBean.Menu> menusList=new ArrayList<>();
        // 收货按单-条码收货 下
        MenusBean.Menu orderSku=new MenusBean.Menu();
        orderSku.setCode("InBound_Order_Sku");
        orderSku.setName("条码收货");
        orderSku.setType("BUTTON");
        orderSku.setPermissionCode("INBOUND_ORDER");
        menusList.add(orderSku);
        return menusList;
    }
}
