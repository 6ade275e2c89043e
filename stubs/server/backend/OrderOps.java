// Stand-in for the app's backend server (the one util/HttpManager posts to): orders, appraisals and common addresses.
package backend;

import static backend.BackendServer.m;
import static backend.BackendServer.nz;
import static backend.BackendServer.page;

import backend.BackendServer.Fail;
import backend.BackendServer.Op;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 订单状态（ORDER_STATE）：1 洽谈中、2 待确认、3 已确认、4 运输中、5 已取消、6 已完成。
// 30005：车主提交车源 → 洽谈中；货主选定车源或接受竞价 → 待确认；洽谈中的订单由另一方再次提交 → 待确认。
// 30002 按发来的状态码：已确认 = 本方确认（一方确认后为已确认，双方都确认后为运输中）；
// 运输中 = 对运输中的订单确认完成 → 已完成；已完成 → 已完成；待确认 → 洽谈中的订单转待确认；已取消 → 已取消。
// 货源、车源的状态随订单变化：待确认/已确认 → 洽谈中，运输中 → 运输中，已完成 → 已完成，取消 → 求车中/求货中。
class OrderOps {

	private final Store st;
	private final SourceOps sources;

	OrderOps(Store store) {
		this.st = store;
		this.sources = new SourceOps(store);
	}

	void register(Map<String, Op> ops) {
		ops.put("30005", this::createOrder);
		ops.put("30001", this::myOrders);
		ops.put("30002", this::changeState);
		ops.put("30007", this::changeVehicle);
		ops.put("40002", this::orderPosition);
		ops.put("30006", this::orderDetail);
		ops.put("30010", this::orderLines);
		ops.put("30009", this::orderCount);
		ops.put("50004", this::comment);
		ops.put("50014", this::myAppraisals);
		ops.put("50003", this::userAppraisals);
		ops.put("40061", this::saveRoad);
		ops.put("40062", this::listRoads);
		ops.put("40063", this::deleteRoad);
	}

	private static boolean live(Store.Order o) {
		return !"5".equals(o.state) && !"6".equals(o.state);
	}

	private void line(Store.Order o, String text) {
		Store.Line l = new Store.Line();
		l.operDate = Store.now();
		l.operName = text;
		o.lines.add(l);
	}

	private Store.Order order(long orderId) {
		Store.Order o = st.orders.get(orderId);
		if (o == null) {
			throw new Fail("订单不存在");
		}
		return o;
	}

	// 订单状态变化后同步货源、车源的发布状态
	private void setState(Store.Order o, String state) {
		String before = o.state;
		o.state = state;
		if ("5".equals(state) && "1".equals(before)) {
			return;
		}
		Store.Goods g = st.goods.get(o.goodsId);
		Store.CarSource c = st.carSources.get(o.carSourceId);
		String sts = "1".equals(state) ? null : "2".equals(state) || "3".equals(state) ? "2" : "4".equals(state) ? "3"
				: "6".equals(state) ? "5" : "1";
		if (sts == null) {
			return;
		}
		if (g != null && (!"1".equals(sts) || !busy(o, true))) {
			g.pubSts = sts;
		}
		if (c != null && (!"1".equals(sts) || !busy(o, false))) {
			c.pubSts = sts;
		}
	}

	// 洽谈中的订单转待确认前，货源和车源都须空闲
	private void free(Store.Order o) {
		Store.CarSource c = st.carSources.get(o.carSourceId);
		if (!"1".equals(st.goods.get(o.goodsId).pubSts) || c != null && !"1".equals(c.pubSts)) {
			throw new Fail("货源或车源已与他人成交");
		}
	}

	// 货源（或车源）是否还有别的未结束、已过洽谈的订单
	private boolean busy(Store.Order except, boolean goods) {
		for (Store.Order o : st.orders.values()) {
			if (o != except && live(o) && !"1".equals(o.state)
					&& (goods ? o.goodsId == except.goodsId : o.carSourceId != 0 && o.carSourceId == except.carSourceId)) {
				return true;
			}
		}
		return false;
	}

	// 30005 由货源和车源（或竞价的车辆）生成订单
	private Object createOrder(Req r) {
		Store.Goods g = st.goods.get(r.l("goodsId"));
		if (g == null) {
			throw new Fail("货源不存在");
		}
		long userId = r.l("userId");
		Store.CarSource c = st.carSources.get(r.l("carSourceId"));
		Store.Vehicle v;
		boolean byGoodsOwner;
		if (c != null) {
			if (userId != g.userId && userId != c.userId) {
				throw new Fail("只有货主或车主可以下单");
			}
			v = st.vehicleOf(c.userId, c.plateNumber);
			byGoodsOwner = userId == g.userId;
			for (Store.Order o : st.orders.values()) {
				if (o.goodsId == g.goodsId && o.carSourceId == c.carSourceId && live(o)) {
					if ("1".equals(o.state) && o.initiatorId != userId) {
						free(o);
						setState(o, "2");
						line(o, (byGoodsOwner ? "货主" : "车主") + "同意订单，待确认");
						return m("info", "订单已提交", "content", "订单已提交", "orderId", String.valueOf(o.orderId));
					}
					throw new Fail("该订单已提交，请勿重复提交");
				}
			}
			if (!"1".equals(c.pubSts)) {
				throw new Fail("该车源已不在求货中");
			}
		} else {
			v = st.vehicles.get(r.l("carSourceId"));
			if (v == null) {
				throw new Fail("车源不存在");
			}
			Store.Bid bid = null;
			for (Store.Bid b : st.bids.values()) {
				if (b.goodsId == g.goodsId && b.vehicleCode == v.vehicleCode) {
					bid = b;
				}
			}
			if (bid == null) {
				throw new Fail("该车辆没有参与此货源的竞价");
			}
			byGoodsOwner = true;
		}
		if (!"1".equals(g.pubSts)) {
			throw new Fail("该货源已不在求车中");
		}
		Store.Order o = new Store.Order();
		o.orderId = st.nextId();
		o.goodsId = g.goodsId;
		o.goodsOwnerId = g.userId;
		o.carSourceId = c == null ? 0 : c.carSourceId;
		o.vehicleCode = v == null ? 0 : v.vehicleCode;
		o.carOwnerId = c != null ? c.userId : v.userId;
		o.initiatorId = userId;
		o.orderTime = Store.now();
		if (c == null) {
			for (Store.Bid b : st.bids.values()) {
				if (b.goodsId == g.goodsId && b.vehicleCode == v.vehicleCode) {
					o.price = b.price;
				}
			}
		}
		st.orders.put(o.orderId, o);
		if (byGoodsOwner) {
			setState(o, "2");
			line(o, c == null ? "货主接受竞价（" + o.price + "元），待确认" : "货主选定车源，待确认");
		} else {
			setState(o, "1");
			line(o, "车主提交订单，洽谈中");
		}
		return m("info", "订单已提交", "content", "订单已提交", "orderId", String.valueOf(o.orderId));
	}

	// 给某人看的状态：对方已确认而自己未确认时显示待确认
	private String stateFor(Store.Order o, long viewer) {
		if ("3".equals(o.state) && (viewer == o.carOwnerId && !o.carConfirm || viewer == o.goodsOwnerId && !o.goodsConfirm)) {
			return "2";
		}
		return o.state;
	}

	private String plate(Store.Order o) {
		Store.Vehicle v = st.vehicles.get(o.vehicleCode);
		if (v != null) {
			return v.plateNumber;
		}
		Store.CarSource c = st.carSources.get(o.carSourceId);
		return c == null ? "" : nz(c.plateNumber);
	}

	private String text(int p, int r, int c) {
		return st.place(p) + st.place(r) + st.place(c);
	}

	// 30001 我的订单（orderType：""全部，"1"货单，"2"运单；orderState 为状态码或 ""）
	private Object myOrders(Req r) {
		long userId = r.l("userId");
		String type = r.s("orderType"), state = st.code("ORDER_STATE", r.s("orderState"));
		List<Object> items = new ArrayList<>();
		for (Store.Order o : SourceOps.newest(st.orders.values())) {
			boolean mine = "1".equals(type) ? o.goodsOwnerId == userId
					: "2".equals(type) ? o.carOwnerId == userId : o.goodsOwnerId == userId || o.carOwnerId == userId;
			String shown = stateFor(o, userId);
			if (!mine || !state.isEmpty() && !state.equals(shown)) {
				continue;
			}
			Store.Goods g = st.goods.get(o.goodsId);
			Map<String, Object> gm = sources.goodsMap(g);
			Store.CarSource c = st.carSources.get(o.carSourceId);
			items.add(m("orderId", o.orderId, "orderTime", o.orderTime, "carOwnerId", o.carOwnerId, "goodOwnerId", o.goodsOwnerId,
					"goodsId", o.goodsId, "sourceId", o.carSourceId != 0 ? o.carSourceId : o.vehicleCode,
					"goodsPhone", gm.get("hmobilPhone"), "carsPhone", carPhone(o, c), "goodsName", nz(g.goodsName),
					"source", text(g.sp, g.sr, g.sc), "des", text(g.dp, g.dr, g.dc), "plateNumber", plate(o),
					"carOwnerConfirm", o.carConfirm ? 1 : 0, "goodsOwnerConfirm", o.goodsConfirm ? 1 : 0, "payState", "未支付",
					"orderState", st.codeName("ORDER_STATE", shown), "orderStateId", Integer.parseInt(shown)));
		}
		return page(r, items);
	}

	private String carPhone(Store.Order o, Store.CarSource c) {
		if (c != null && !nz(c.addedTel).isEmpty()) {
			return c.addedTel;
		}
		Store.Vehicle v = st.vehicles.get(o.vehicleCode);
		return v != null && !nz(v.contactNumber).isEmpty() ? v.contactNumber : st.userPhone(o.carOwnerId);
	}

	// 30002 改变订单状态（type 为 ORDER_STATE 状态码）
	private Object changeState(Req r) {
		Store.Order o = order(r.l("orderId"));
		long userId = r.l("userId");
		boolean car = userId == o.carOwnerId, goods = userId == o.goodsOwnerId;
		if (!car && !goods) {
			throw new Fail("您不是该订单的货主或车主");
		}
		String who = goods && car ? "货主和车主" : goods ? "货主" : "车主";
		String type = st.code("ORDER_STATE", r.s("type"));
		String msg;
		if ("3".equals(type) && ("2".equals(o.state) || "3".equals(o.state))) {
			if ((!car || o.carConfirm) && (!goods || o.goodsConfirm)) {
				throw new Fail("您已确认，请等待对方确认");
			}
			o.carConfirm |= car;
			o.goodsConfirm |= goods;
			line(o, who + "确认订单");
			if (o.carConfirm && o.goodsConfirm) {
				setState(o, "4");
				line(o, "双方已确认，运输中");
				msg = "订单已确认，开始运输";
			} else {
				setState(o, "3");
				msg = "订单已确认，等待对方确认";
			}
		} else if ("6".equals(type) && "4".equals(o.state)) {
			setState(o, "6");
			line(o, who + "确认订单已完成");
			msg = "订单已完成";
		} else if ("2".equals(type) && "1".equals(o.state)) {
			free(o);
			setState(o, "2");
			line(o, who + "同意订单，待确认");
			msg = "订单待确认";
		} else if ("5".equals(type) && ("1".equals(o.state) || "2".equals(o.state) || "3".equals(o.state))) {
			setState(o, "5");
			line(o, who + "取消订单");
			msg = "订单已取消";
		} else {
			throw new Fail("订单当前为" + st.codeName("ORDER_STATE", o.state) + "，不能执行此操作");
		}
		return m("content", msg);
	}

	// 30007 更换订单车辆
	private Object changeVehicle(Req r) {
		Store.Order o = order(r.l("orderId"));
		Store.Vehicle v = st.vehicles.get(r.l("vehicleCode"));
		if (v == null || v.userId != o.carOwnerId) {
			throw new Fail("请选择车主名下的车辆");
		}
		if (!live(o) || "4".equals(o.state)) {
			throw new Fail("订单当前状态不能更换车辆");
		}
		o.vehicleCode = v.vehicleCode;
		line(o, "更换车辆：" + v.plateNumber);
		return m("info", "车辆已更换", "content", "车辆已更换");
	}

	// 40002 订单车辆的位置（车主最后上报的位置）
	private Object orderPosition(Req r) {
		Store.Order o = order(r.l("orderId"));
		Store.User u = st.users.get(o.carOwnerId);
		if (u == null || u.longitude.isEmpty()) {
			throw new Fail("暂无车辆位置信息");
		}
		Store.Vehicle v = st.vehicles.get(o.vehicleCode);
		return m("eandw", u.longitude, "nands", u.latitude, "billId", u.billId, "plateNumber", plate(o),
				"vehiclePricture", v == null ? "" : st.url(v.picture));
	}

	// 30006 订单详情
	private Object orderDetail(Req r) {
		Store.Order o = order(r.l("orderId"));
		Store.Goods g = st.goods.get(o.goodsId);
		Map<String, Object> gm = sources.goodsMap(g);
		Store.CarSource c = st.carSources.get(o.carSourceId);
		Store.Vehicle v = st.vehicles.get(o.vehicleCode);
		String len = v != null ? v.length : c != null ? c.vehicleLength : "", load = v != null ? v.load : c != null ? c.vehicleLoad : "",
				type = v != null ? v.type : c != null ? c.vehicleType : "", sts = v != null ? v.status : c != null ? c.vehicleStatus : "";
		List<Object> items = new ArrayList<>();
		items.add(m("orderId", String.valueOf(o.orderId), "orderState", st.codeName("ORDER_STATE", o.state),
				"goodsOwnerId", String.valueOf(o.goodsOwnerId), "goodsOwnerName", st.userName(o.goodsOwnerId),
				"goodslinkMan", gm.get("hlinkMan"), "goodsPhone", gm.get("hmobilPhone"), "goodsStorePath", st.userPic(o.goodsOwnerId),
				"goodsAvgCom", st.avg(o.goodsOwnerId), "goodsComNum", String.valueOf(st.commentCount(o.goodsOwnerId)),
				"carsOwerId", String.valueOf(o.carOwnerId), "carsOwerName", st.userName(o.carOwnerId), "carsPhone", carPhone(o, c),
				"carsStorePath", st.userPic(o.carOwnerId), "casrAvgCom", st.avg(o.carOwnerId),
				"carsComNum", String.valueOf(st.commentCount(o.carOwnerId)),
				"returnType", c == null ? "" : st.codeName("CAR_SOURCE_TYPE", c.carSourceType),
				"gooodsId", String.valueOf(g.goodsId), "goodsName", nz(g.goodsName), "goodsTypeName", gm.get("goodsType"),
				"goodsWeight", nz(g.weight), "goodsLength", nz(g.volume), "goodsWidth", "", "goodsHeight", "",
				"goodsSource", text(g.sp, g.sr, g.sc), "goodsDes", text(g.dp, g.dr, g.dc),
				"carSource", c == null ? "" : text(c.sp, c.sr, c.sc), "carDes", c == null ? "" : text(c.dp, c.dr, c.dc),
				"plateNumber", plate(o), "vehicleLoad", st.codeName("VEHICLE_LOAD", load),
				"vehicleLength", st.codeName("VEHICLE_LENGTH", len), "vehicleType", st.codeName("VEHICLE_TYPE", type),
				"vehicleStatus", st.codeName("VEHICLE_STATUS", sts), "deliveryBegin", nz(g.deliveryBegin),
				"specialRequice", nz(g.remark), "storePath", st.url(g.picture), "note", nz(g.remark)));
		return m("items", items, "numRows", 1);
	}

	// 30010 订单流水（先旧后新）
	private Object orderLines(Req r) {
		Store.Order o = order(r.l("orderId"));
		List<Object> items = new ArrayList<>();
		for (Store.Line l : o.lines) {
			items.add(m("operDate", l.operDate, "operName", l.operName));
		}
		return m("items", items, "numRows", items.size());
	}

	// 30009 我的订单数
	private Object orderCount(Req r) {
		int n = 0;
		for (Store.Order o : st.orders.values()) {
			if (o.goodsOwnerId == r.l("userId") || o.carOwnerId == r.l("userId")) {
				n++;
			}
		}
		return m("count", String.valueOf(n));
	}

	// 50004 评价
	private Object comment(Req r) {
		long rated = r.l("areCommentsUser"), op = r.l("cmtOpId");
		if (!st.users.containsKey(rated)) {
			throw new Fail("被评价的用户不存在");
		}
		if (!st.users.containsKey(op)) {
			throw new Fail("用户不存在，请重新登录");
		}
		if (rated == op) {
			throw new Fail("不能评价自己");
		}
		int[] scores = { r.i("compsEvaluation"), r.i("serviceAttitude"), r.i("qualityService"), r.i("integrity") };
		for (int s : scores) {
			if (s < 0 || s > 5) {
				throw new Fail("评分应在 0 到 5 之间");
			}
		}
		Store.Order o = st.orders.get(r.l("cmtOrderId"));
		if (o != null && (op != o.carOwnerId && op != o.goodsOwnerId || rated != o.carOwnerId && rated != o.goodsOwnerId)) {
			throw new Fail("只能评价订单的另一方");
		}
		Store.Appraisal a = new Store.Appraisal();
		a.id = st.nextId();
		a.orderId = o == null ? 0 : o.orderId;
		a.userId = rated;
		a.opId = op;
		a.desc = r.s("cmtDesc");
		a.date = r.s("cmtDate").isEmpty() ? Store.now() : r.s("cmtDate");
		a.comps = scores[0];
		a.service = scores[1];
		a.quality = scores[2];
		a.integrity = scores[3];
		st.appraisals.put(a.id, a);
		if (o != null) {
			line(o, (op == o.carOwnerId ? "车主" : "货主") + "评价了对方");
		}
		return m("info", "评价成功");
	}

	// 50014 我做出的评价（cmtOpId 栏给订单号，页面把它当订单号显示）
	private Object myAppraisals(Req r) {
		List<Object> items = new ArrayList<>();
		for (Store.Appraisal a : SourceOps.newest(st.appraisals.values())) {
			if (a.opId == r.l("userId")) {
				items.add(m("cmtDate", a.date, "cmtOpId", a.orderId, "compsEvaluation", a.comps, "serviceAttitude", a.service,
						"qualityService", a.quality, "integrity", a.integrity, "cmtDesc", nz(a.desc),
						"areCommentsUser", String.valueOf(a.userId), "cmtOrderId", a.orderId));
			}
		}
		return page(r, items);
	}

	// 50003 某用户收到的评价
	private Object userAppraisals(Req r) {
		List<Object> items = new ArrayList<>();
		for (Store.Appraisal a : SourceOps.newest(st.appraisals.values())) {
			if (a.userId == r.l("areCommentsUser")) {
				items.add(m("cmtOpLinkMan", st.userName(a.opId), "cmtDate", a.date, "cmtDateStr", a.date.split(" ")[0],
						"cmtDesc", nz(a.desc), "compsEvaluation", a.comps, "serviceAttitude", a.service,
						"qualityService", a.quality, "integrity", a.integrity, "agreeCount", a.agree));
			}
		}
		return page(r, items);
	}

	// 40061 新增或修改常用地址（roadCode 为 0 时新增），返回 roadCode
	private Object saveRoad(Req r) {
		if (!st.users.containsKey(r.l("userId"))) {
			throw new Fail("用户不存在，请重新登录");
		}
		if (r.i("sourceProvince") <= 0) {
			throw new Fail("请选择地址");
		}
		Store.Road road = st.roads.get(r.l("roadCode"));
		if (road == null || road.userId != r.l("userId")) {
			road = new Store.Road();
			road.roadCode = st.nextId();
			road.userId = r.l("userId");
			road.createDate = Store.now();
		}
		road.roadType = r.s("roadType").isEmpty() ? 2 : r.i("roadType");
		road.sp = r.i("sourceProvince");
		road.sr = r.i("sourceRegion");
		road.sc = r.i("sourceCounty");
		road.roadDel = r.s("roadDel");
		st.roads.put(road.roadCode, road);
		return m("info", "地址保存成功", "content", String.valueOf(road.roadCode), "roadCode", road.roadCode);
	}

	// 40062 常用地址列表
	private Object listRoads(Req r) {
		List<Object> items = new ArrayList<>();
		for (Store.Road d : SourceOps.newest(st.roads.values())) {
			if (d.userId == r.l("userId") && (r.s("roadType").isEmpty() || d.roadType == r.i("roadType"))) {
				items.add(m("roadCode", d.roadCode, "userId", d.userId, "opId", (int) d.userId, "roadType", d.roadType,
						"roadDel", nz(d.roadDel), "createDate", d.createDate, "remark", "", "betweenPlace", "",
						"detPlace", nz(d.roadDel), "carSourceId", 0, "vehicleCode", 0,
						"sourceProvince", d.sp, "sourceRegion", d.sr, "sourceCounty", d.sc,
						"sourceProvinceName", st.place(d.sp), "sourceRegionName", st.place(d.sr), "sourceCountyName", st.place(d.sc),
						"desProvince", 0, "desRegion", 0, "desCounty", 0, "desProvinceName", "", "desRegionName", "", "desCountyName", ""));
			}
		}
		return page(r, items);
	}

	// 40063 删除常用地址
	private Object deleteRoad(Req r) {
		if (st.roads.remove(r.l("roadCode")) == null) {
			throw new Fail("地址不存在");
		}
		return m("info", "地址已删除", "content", "地址已删除");
	}
}
