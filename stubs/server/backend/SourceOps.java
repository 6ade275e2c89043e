// Stand-in for the app's backend server (the one util/HttpManager posts to): goods sources, bids, vehicles, car sources, home and map.
package backend;

import static backend.BackendServer.m;
import static backend.BackendServer.nz;
import static backend.BackendServer.page;

import backend.BackendServer.Fail;
import backend.BackendServer.Op;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class SourceOps {

	static final String[] PLACE_KEYS = { "sourceProvince", "sourceRegion", "sourceCounty", "desProvince", "desRegion", "desCounty" };
	static final double AROUND_KM = 100;

	private final Store st;

	SourceOps(Store store) {
		this.st = store;
	}

	void register(Map<String, Op> ops) {
		ops.put("50002", this::home);
		ops.put("40064", this::position);
		ops.put("40065", this::around);
		ops.put("40008", this::publishGoods);
		ops.put("50011", this::myGoods);
		ops.put("50008", this::searchGoods);
		ops.put("50009", this::bid);
		ops.put("50006", this::bidSummary);
		ops.put("50012", this::bidList);
		ops.put("40057", this::saveVehicle);
		ops.put("40055", this::myVehicles);
		ops.put("40060", this::deleteVehicle);
		ops.put("40009", this::publishCar);
		ops.put("50010", this::myCars);
		ops.put("50007", this::searchCars);
	}

	private Store.User user(long userId) {
		Store.User u = st.users.get(userId);
		if (u == null) {
			throw new Fail("用户不存在，请重新登录");
		}
		return u;
	}

	/** 请求里的六个地点编码，没有的为 0 */
	private static int[] places(Req r) {
		int[] ids = new int[PLACE_KEYS.length];
		for (int k = 0; k < ids.length; k++) {
			ids[k] = r.i(PLACE_KEYS[k]);
		}
		return ids;
	}

	private static boolean route(Req r, Store.Route x) {
		int[] want = places(r), have = x.route();
		for (int k = 0; k < want.length; k++) {
			if (want[k] > 0 && want[k] != have[k]) {
				return false;
			}
		}
		return true;
	}

	private static boolean filter(String want, String have) {
		return want.isEmpty() || "0".equals(want) || want.equals(have);
	}

	// ---- 货源 ----

	Map<String, Object> goodsMap(Store.Goods g) {
		Store.User owner = st.users.get(g.userId);
		int sts = Integer.parseInt(g.pubSts);
		return m("goodsId", String.valueOf(g.goodsId), "goodsName", nz(g.goodsName),
				"goodsType", st.codeName("GOODS_TYPE", g.goodsType), "weight", nz(g.weight), "remark", nz(g.remark),
				"deliveryBegin", nz(g.deliveryBegin), "biddEndTime", nz(g.biddEndTime), "isBidd", g.isBidd,
				"pubDate", g.pubDate, "pubSts", st.codeName("GOODS_PUB_STS", g.pubSts), "pubStsInt", sts - 1,
				"hyPic", st.url(g.picture),
				"hsourceProvince", st.place(g.sp), "hsourceRegion", st.place(g.sr), "hsourceCounty", st.place(g.sc),
				"hdesProvince", st.place(g.dp), "hdesRegion", st.place(g.dr), "hdesCounty", st.place(g.dc),
				"hlinkMan", nz(g.linkMan).isEmpty() ? st.userName(g.userId) : g.linkMan,
				"hmobilPhone", nz(g.linkPhone).isEmpty() ? st.userPhone(g.userId) : g.linkPhone,
				"huserPriceUrl", st.userPic(g.userId), "huserType", st.userTypeName(g.userId),
				"havgEvaluation", st.avg(g.userId), "hCommentNum", String.valueOf(st.commentCount(g.userId)),
				"opId", String.valueOf(g.userId), "eandw", owner == null ? "" : owner.longitude,
				"nands", owner == null ? "" : owner.latitude,
				"demandVehiStatus", st.codeName("VEHICLE_STATUS", g.demandVehiStatus),
				"vehicleStatus", st.codeName("VEHICLE_STATUS", g.demandVehiStatus),
				"vehicleLength", st.codeName("VEHICLE_LENGTH", g.demandVehiLength),
				"price", "1".equals(g.isBidd) ? lowestBid(g.goodsId) : "面议",
				"length", nz(g.volume), "width", "", "height", "");
	}

	// 40008 发布货源（求车中）
	private Object publishGoods(Req r) {
		user(r.l("userId"));
		if (r.s("goodsName").trim().isEmpty()) {
			throw new Fail("请填写货物名称");
		}
		Store.Goods g = new Store.Goods();
		g.goodsId = st.nextId();
		g.userId = r.l("userId");
		g.setRoute(places(r));
		g.goodsName = r.s("goodsName");
		g.goodsType = st.code("GOODS_TYPE", r.s("goodsType"));
		g.validDay = r.s("validDay");
		g.volume = r.s("volume");
		g.weight = r.s("weight");
		g.linkMan = r.s("linkMan");
		g.linkPhone = r.s("linkPhone");
		g.demandVehiLength = st.code("VEHICLE_LENGTH", r.s("demandVehiLength"));
		g.demandVehiStatus = st.code("VEHICLE_STATUS", r.s("demandVehiStatus"));
		g.deliveryBegin = r.s("deliveryBegin");
		g.remark = r.s("remark");
		g.isBidd = r.i("isBidd") == 1 ? "1" : "0";
		g.biddEndTime = r.s("biddEndTime");
		g.picture = st.flowId(r.s("goodsPicture"));
		g.pubDate = Store.now();
		g.pubSts = "1";
		st.goods.put(g.goodsId, g);
		return m("info", "货源发布成功", "content", String.valueOf(g.goodsId));
	}

	// 50011 我的货源
	private Object myGoods(Req r) {
		List<Object> items = new ArrayList<>();
		for (Store.Goods g : newest(st.goods.values())) {
			if (g.userId == r.l("opId")) {
				items.add(goodsMap(g));
			}
		}
		return page(r, items);
	}

	// 50008 查找货源，或按 harSourceId 取一条
	private Object searchGoods(Req r) {
		List<Object> items = new ArrayList<>();
		if (!r.s("harSourceId").isEmpty()) {
			Store.Goods g = st.goods.get(r.l("harSourceId"));
			if (g == null) {
				throw new Fail("货源不存在");
			}
			items.add(goodsMap(g));
			return page(r, items);
		}
		String type = st.code("GOODS_TYPE", r.s("goodsType")), sts = st.code("GOODS_PUB_STS", r.s("pubSts"));
		for (Store.Goods g : newest(st.goods.values())) {
			if (route(r, g) && filter(type, g.goodsType) && filter(sts, g.pubSts)
					&& (r.s("isBidd").isEmpty() || String.valueOf(r.i("isBidd")).equals(g.isBidd))) {
				items.add(goodsMap(g));
			}
		}
		return page(r, items);
	}

	// ---- 竞价 ----

	private List<Store.Bid> bidsOf(long goodsId) {
		List<Store.Bid> list = new ArrayList<>();
		for (Store.Bid b : st.bids.values()) {
			if (b.goodsId == goodsId) {
				list.add(b);
			}
		}
		list.sort((a, b) -> Double.compare(Double.parseDouble(a.price), Double.parseDouble(b.price)));
		return list;
	}

	private String lowestBid(long goodsId) {
		List<Store.Bid> list = bidsOf(goodsId);
		return list.isEmpty() ? "0" : list.get(0).price;
	}

	// 50009 竞价
	private Object bid(Req r) {
		Store.Goods g = st.goods.get(r.l("biddGoodsId"));
		if (g == null) {
			throw new Fail("货源不存在");
		}
		if (!"1".equals(g.isBidd) || !"1".equals(g.pubSts)) {
			throw new Fail("该货源当前不接受竞价");
		}
		user(r.l("userId"));
		Store.Vehicle v = st.vehicles.get(r.l("vehicleCode"));
		if (v == null || v.userId != r.l("userId")) {
			throw new Fail("请选择您的车辆");
		}
		if (g.userId == r.l("userId")) {
			throw new Fail("不能对自己的货源竞价");
		}
		double price;
		try {
			price = Double.parseDouble(r.s("price").trim());
		} catch (NumberFormatException e) {
			price = 0;
		}
		if (price <= 0) {
			throw new Fail("请输入正确的价格");
		}
		Store.Bid b = new Store.Bid();
		b.biddId = st.nextId();
		b.goodsId = g.goodsId;
		b.vehicleCode = v.vehicleCode;
		b.userId = r.l("userId");
		b.price = r.s("price").trim();
		b.time = Store.now();
		st.bids.put(b.biddId, b);
		return m("info", "竞价成功", "content", String.valueOf(b.biddId));
	}

	// 50006 竞价汇总：总是一条 {biddLowestPrice, count}
	private Object bidSummary(Req r) {
		List<Object> items = new ArrayList<>();
		items.add(m("biddLowestPrice", lowestBid(r.l("biddGoodsId")), "count", String.valueOf(bidsOf(r.l("biddGoodsId")).size())));
		return m("items", items, "numRows", 1);
	}

	// 50012 货源的竞价列表（价低在前）
	private Object bidList(Req r) {
		List<Object> items = new ArrayList<>();
		for (Store.Bid b : bidsOf(r.l("goodsId"))) {
			items.add(m("biddId", String.valueOf(b.biddId), "biddGoodsId", String.valueOf(b.goodsId),
					"biddCarId", String.valueOf(b.vehicleCode), "biddUserId", String.valueOf(b.userId),
					"biddPrice", b.price, "biddTime", b.time, "linkMan", st.userName(b.userId), "userPic", st.userPic(b.userId)));
		}
		return page(r, items);
	}

	// ---- 车辆 ----

	// 40057 保存车辆（带 vehicleCode 为修改）
	private Object saveVehicle(Req r) {
		user(r.l("userId"));
		Store.Vehicle v;
		if (r.l("vehicleCode") > 0) {
			v = st.vehicles.get(r.l("vehicleCode"));
			if (v == null || v.userId != r.l("userId")) {
				throw new Fail("车辆不存在");
			}
		} else {
			v = new Store.Vehicle();
			v.vehicleCode = st.nextId();
			v.userId = r.l("userId");
		}
		if (r.s("plateNumber").trim().isEmpty()) {
			throw new Fail("车牌号不能为空");
		}
		v.plateNumber = r.s("plateNumber").trim();
		v.picture = st.flowId(r.s("vehiclePicture"));
		v.status = st.code("VEHICLE_STATUS", r.s("vehicleStatus"));
		v.type = st.code("VEHICLE_TYPE", r.s("vehicleType"));
		v.trailer = st.code("VEHI_TRAILER", r.s("vehicleTrailer"));
		v.length = st.code("VEHICLE_LENGTH", r.s("vehicleLength"));
		v.load = st.code("VEHICLE_LOAD", r.s("vehicleLoad"));
		v.contactNumber = r.s("contactNumber");
		v.linkMan = r.s("linkman");
		v.lightGoodsSquare = r.s("lightGoodsSquare");
		st.vehicles.put(v.vehicleCode, v);
		return m("info", "保存成功", "content", String.valueOf(v.vehicleCode));
	}

	private static int num(String code) {
		try {
			return Integer.parseInt(code);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// 40055 我的车辆
	private Object myVehicles(Req r) {
		List<Object> items = new ArrayList<>();
		for (Store.Vehicle v : newest(st.vehicles.values())) {
			if (v.userId == r.l("opId")) {
				items.add(m("vehicleCode", String.valueOf(v.vehicleCode), "plateNumber", v.plateNumber,
						"vehicleLength", v.length, "vehicleLengthName", st.codeName("VEHICLE_LENGTH", v.length),
						"vehicleLoad", num(v.load), "vehicleloadName", st.codeName("VEHICLE_LOAD", v.load),
						"vehicleStatus", num(v.status), "vehicleStatusName", st.codeName("VEHICLE_STATUS", v.status),
						"vehicleTrailer", num(v.trailer), "vehicleTrailerName", st.codeName("VEHI_TRAILER", v.trailer),
						"vehicleType", num(v.type), "vehicleTypeName", st.codeName("VEHICLE_TYPE", v.type),
						"vehiclepicture", nz(v.picture), "vehiclepictureUrl", st.url(v.picture),
						"linkMan", nz(v.linkMan), "contactNumber", nz(v.contactNumber), "lightGoodsSquare", nz(v.lightGoodsSquare),
						"personUrl", st.userPic(v.userId), "compsEvaluation", st.avg(v.userId), "counts", st.commentCount(v.userId),
						"returnType", "", "returnTypeName", ""));
			}
		}
		return page(r, items);
	}

	// 40060 删除车辆
	private Object deleteVehicle(Req r) {
		if (st.vehicles.remove(r.l("vehicleCode")) == null) {
			throw new Fail("车辆不存在");
		}
		return m("info", "删除成功");
	}

	// ---- 车源 ----

	Map<String, Object> carMap(Store.CarSource c) {
		Store.User owner = st.users.get(c.userId);
		Store.Vehicle v = st.vehicleOf(c.userId, c.plateNumber);
		String pic = v != null && !st.url(v.picture).isEmpty() ? st.url(v.picture) : st.userPic(c.userId);
		String type = st.codeName("CAR_SOURCE_TYPE", c.carSourceType);
		int trades = 0;
		for (Store.Order o : st.orders.values()) {
			if (o.carOwnerId == c.userId && "6".equals(o.state)) {
				trades++;
			}
		}
		String sourceCounty = st.place(c.sc), desCounty = st.place(c.dc);
		return m("carSourceId", String.valueOf(c.carSourceId), "carId", v == null ? "" : String.valueOf(v.vehicleCode),
				"carSourceType", type, "singleReturn", type,
				"csourceProvince", st.place(c.sp), "csourceRegion", st.place(c.sr), "csourceCounty", sourceCounty,
				"cdesProvince", st.place(c.dp), "cdesRegion", st.place(c.dr), "cdesCounty", desCounty, "cdesCountry", desCounty,
				"clinkMan", nz(c.addedMan).isEmpty() ? st.userName(c.userId) : c.addedMan,
				"mobilePhone", nz(c.addedTel).isEmpty() ? st.userPhone(c.userId) : c.addedTel,
				"cmobilePhone", nz(c.addedTel).isEmpty() ? st.userPhone(c.userId) : c.addedTel,
				"contactNumber", nz(c.addedTel), "cPic", pic, "cuserPriceUrl", st.userPic(c.userId),
				"cuserType", st.userTypeName(c.userId), "cavgEvaluation", st.avg(c.userId),
				"cCommentNum", String.valueOf(st.commentCount(c.userId)),
				"eandw", owner == null ? "" : owner.longitude, "nands", owner == null ? "" : owner.latitude,
				"plateNumber", nz(c.plateNumber), "pubPersonId", String.valueOf(c.userId),
				"pubSts", st.codeName("CAR_PUB_STS", c.pubSts), "pubTime", c.pubTime, "goTime", nz(c.goTime),
				"vehicleLength", st.codeName("VEHICLE_LENGTH", c.vehicleLength), "vehicleLoad", st.codeName("VEHICLE_LOAD", c.vehicleLoad),
				"vehicleStatus", st.codeName("VEHICLE_STATUS", c.vehicleStatus), "vehicleType", st.codeName("VEHICLE_TYPE", c.vehicleType),
				"vehicleTrailer", st.codeName("VEHI_TRAILER", c.vehicleTrailer), "lightGoodsSquare", nz(c.lightGoodsSquare),
				"idleLoad", st.codeName("VEHICLE_LOAD", c.vehicleLoad), "idleSquare", nz(c.lightGoodsSquare),
				"tradeNum", String.valueOf(trades), "remark", nz(c.remark));
	}

	// 40009 发布车源（求货中）
	private Object publishCar(Req r) {
		user(r.l("userId"));
		if (r.s("plateNumber").trim().isEmpty()) {
			throw new Fail("请选择车辆");
		}
		Store.CarSource c = new Store.CarSource();
		c.carSourceId = st.nextId();
		c.userId = r.l("userId");
		c.setRoute(places(r));
		c.vehicleType = st.code("VEHICLE_TYPE", r.s("vehicleType"));
		c.vehicleStatus = st.code("VEHICLE_STATUS", r.s("vehicleStatus"));
		c.vehicleTrailer = st.code("VEHI_TRAILER", r.s("vehicleTrailer"));
		c.vehicleLength = st.code("VEHICLE_LENGTH", r.s("vehicleLength"));
		c.vehicleLoad = st.code("VEHICLE_LOAD", r.s("vehicleLoad"));
		c.carSourceType = st.code("CAR_SOURCE_TYPE", r.s("carSourceType"));
		c.plateNumber = r.s("plateNumber").trim();
		c.addedTel = r.s("addedTel");
		c.addedMan = r.s("addedMan");
		c.lightGoodsSquare = r.s("lightGoodsSquare");
		c.remark = r.s("remark");
		c.validDay = r.s("validDay");
		c.goTime = r.s("goTime");
		c.pubTime = Store.now();
		c.pubSts = "1";
		st.carSources.put(c.carSourceId, c);
		return m("info", "车源发布成功", "content", String.valueOf(c.carSourceId));
	}

	// 50010 我的车源
	private Object myCars(Req r) {
		List<Object> items = new ArrayList<>();
		for (Store.CarSource c : newest(st.carSources.values())) {
			if (c.userId == r.l("opId")) {
				items.add(carMap(c));
			}
		}
		return page(r, items);
	}

	// 50007 查找车源，或按 carSourceId 取一条
	private Object searchCars(Req r) {
		List<Object> items = new ArrayList<>();
		if (!r.s("carSourceId").isEmpty()) {
			Store.CarSource c = st.carSources.get(r.l("carSourceId"));
			if (c == null) {
				throw new Fail("车源不存在");
			}
			items.add(carMap(c));
			return m("items", items, "numRows", 1);
		}
		String length = st.code("VEHICLE_LENGTH", r.s("vehicleLength")), load = st.code("VEHICLE_LOAD", r.s("vehicleLoad")),
				type = st.code("CAR_SOURCE_TYPE", r.s("carSourceType"));
		for (Store.CarSource c : newest(st.carSources.values())) {
			if (route(r, c) && filter(length, c.vehicleLength)
					&& filter(load, c.vehicleLoad) && filter(type, c.carSourceType)) {
				items.add(carMap(c));
			}
		}
		return page(r, items);
	}

	// ---- 首页、位置、地图 ----

	static final String[] HOME_KEYS = { "carId", "carSourceId", "carSourceType", "cavgEvaluation", "cdesCounty", "cdesProvince",
			"cdesRegion", "clinkMan", "cmobilePhone", "csourceCounty", "csourceProvince", "csourceRegion", "cuserPriceUrl", "cuserType",
			"deliveryBegin", "goodsId", "goodsName", "goodsType", "havgEvaluation", "hdesCounty", "hdesProvince", "hdesRegion",
			"hlinkMan", "hmobilPhone", "hsourceCounty", "hsourceProvince", "hsourceRegion", "huserPriceUrl", "huserType", "isBidd",
			"singleReturn", "vehicleLength", "vehicleStatus", "vehicleType", "weight", "cCommentNum", "hCommentNum" };

	// 50002 首页最新的求车货源与求货车源（新的在前，最多 10 条）
	private Object home(Req r) {
		List<Object[]> rows = new ArrayList<>();
		for (Store.Goods g : st.goods.values()) {
			if ("1".equals(g.pubSts)) {
				rows.add(new Object[] { g.goodsId, goodsMap(g) });
			}
		}
		for (Store.CarSource c : st.carSources.values()) {
			if ("1".equals(c.pubSts)) {
				rows.add(new Object[] { c.carSourceId, carMap(c) });
			}
		}
		rows.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
		List<Object> items = new ArrayList<>();
		for (Object[] row : rows.subList(0, Math.min(10, rows.size()))) {
			@SuppressWarnings("unchecked")
			Map<String, Object> full = (Map<String, Object>) row[1];
			Map<String, Object> item = m();
			for (String k : HOME_KEYS) {
				item.put(k, full.containsKey(k) ? full.get(k) : "");
			}
			items.add(item);
		}
		return m("items", items, "numRows", items.size());
	}

	// 40064 上报位置（按手机号）
	private Object position(Req r) {
		Store.User u = st.userByPhone(r.s("billId"));
		if (u == null) {
			throw new Fail("用户不存在");
		}
		try {
			Double.parseDouble(r.s("longitude"));
			Double.parseDouble(r.s("latitude"));
		} catch (NumberFormatException e) {
			throw new Fail("位置信息无效");
		}
		u.longitude = r.s("longitude");
		u.latitude = r.s("latitude");
		u.posTime = Store.now();
		return m("info", "位置已上报");
	}

	private boolean near(long userId, double lon, double lat) {
		Store.User u = st.users.get(userId);
		if (u == null || u.longitude.isEmpty()) {
			return false;
		}
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(Double.parseDouble(u.latitude));
		double dLa = la2 - la1, dLo = Math.toRadians(Double.parseDouble(u.longitude) - lon);
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h)) <= AROUND_KM;
	}

	// 40065 某点周边的求货车源和求车货源（发布人最后位置在 100 公里内）
	private Object around(Req r) {
		double lon, lat;
		try {
			lon = Double.parseDouble(r.s("longitude"));
			lat = Double.parseDouble(r.s("latitude"));
		} catch (NumberFormatException e) {
			throw new Fail("位置信息无效");
		}
		List<Object> cars = new ArrayList<>(), goods = new ArrayList<>();
		for (Store.CarSource c : newest(st.carSources.values())) {
			if ("1".equals(c.pubSts) && near(c.userId, lon, lat)) {
				Map<String, Object> cm = carMap(c);
				cars.add(m("carSourceId", cm.get("carSourceId"), "url", cm.get("cPic"), "userName", cm.get("clinkMan"),
						"vehicleLengthName", cm.get("vehicleLength"), "vehicleStatusName", cm.get("vehicleStatus"),
						"vehicleTypeName", cm.get("vehicleType"), "latitude", cm.get("nands"), "longitude", cm.get("eandw")));
			}
		}
		for (Store.Goods g : newest(st.goods.values())) {
			if ("1".equals(g.pubSts) && near(g.userId, lon, lat)) {
				Map<String, Object> gm = goodsMap(g);
				boolean byWeight = !nz(g.weight).isEmpty();
				goods.add(m("goodsId", gm.get("goodsId"), "url", gm.get("huserPriceUrl"), "userName", gm.get("hlinkMan"),
						"goodsTypeName", gm.get("goodsType"), "unit", byWeight ? g.weight : nz(g.volume), "unitName", byWeight ? "吨" : "方",
						"latitude", gm.get("nands"), "longitude", gm.get("eandw")));
			}
		}
		return m("carInfo", cars, "goodsInfo", goods);
	}

	static <T> List<T> newest(java.util.Collection<T> values) {
		List<T> list = new ArrayList<>(values);
		Collections.reverse(list);
		return list;
	}
}
