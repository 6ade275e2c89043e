// Stand-in for the app's backend server (the one util/HttpManager posts to): its one store of records.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	public static class User {
		public long userId;
		public String billId, password, userType, flag = "N", tokenId = "", createDate;
		// 资料（未填为 null）；图片字段存 flowId
		public String linkMan, mobilePhone, legalPerson, companyName, companyAddress, companyProfile;
		public String userPrice, idenPicture, adriverLicense, drivingLicense, busiLiceNumber, logo, companyPicture;
		// 最后上报的位置（40064）
		public String longitude = "", latitude = "", posTime = "";
	}

	public static class Pic {
		public String flowId, name, type;
		public byte[] data;
	}

	public static class Cfg {
		public long cfgId;
		public String cfgName, cfgValue, cfgRemark = "";
		public int cfgSystem;
	}

	public static class Code {
		public String type, value, name;
		public int sort;
	}

	public static class Vehicle {
		public long vehicleCode, userId;
		public String plateNumber, picture, contactNumber, linkMan, lightGoodsSquare, length, status, type, trailer, load;
	}

	/** 一条线路：始发省、市、县与目的省、市、县的编码（0 为未选） */
	public static class Route {
		public int sp, sr, sc, dp, dr, dc;

		public int[] route() {
			return new int[] { sp, sr, sc, dp, dr, dc };
		}

		public void setRoute(int... ids) {
			sp = ids[0]; sr = ids[1]; sc = ids[2]; dp = ids[3]; dr = ids[4]; dc = ids[5];
		}
	}

	public static class Goods extends Route {
		public long goodsId, userId;
		public String goodsName, goodsType, validDay, volume, weight, linkMan, linkPhone, demandVehiLength,
				demandVehiStatus, deliveryBegin, remark, isBidd, biddEndTime, picture, pubDate, pubSts;
	}

	public static class CarSource extends Route {
		public long carSourceId, userId;
		public String vehicleType, vehicleStatus, vehicleTrailer, vehicleLength, vehicleLoad, carSourceType,
				plateNumber, addedTel, addedMan, lightGoodsSquare, remark, validDay, goTime, pubTime, pubSts;
	}

	public static class Bid {
		public long biddId, goodsId, vehicleCode, userId;
		public String price, time;
	}

	public static class Line {
		public String operDate, operName;
	}

	public static class Order {
		public long orderId, goodsId, carSourceId, vehicleCode, goodsOwnerId, carOwnerId, initiatorId;
		public String state, orderTime, price = "";
		public boolean carConfirm, goodsConfirm;
		public final List<Line> lines = new ArrayList<>();
	}

	public static class Appraisal {
		public long id, orderId, userId, opId;
		public String desc, date;
		public int comps, service, quality, integrity, agree;
	}

	public static class Road {
		public long roadCode, userId;
		public int roadType, sp, sr, sc;
		public String roadDel, createDate;
	}

	public final String baseUrl;
	private long seq = 10000;
	public final Map<Long, User> users = new LinkedHashMap<>();
	public final Map<String, Pic> pictures = new LinkedHashMap<>();
	public final Map<String, String> smsCodes = new LinkedHashMap<>();
	public final Map<String, Cfg> configs = new LinkedHashMap<>();
	public final Map<String, List<Code>> codes = new LinkedHashMap<>();
	public final Map<String, String> cities = new LinkedHashMap<>();
	public final Map<Long, Vehicle> vehicles = new LinkedHashMap<>();
	public final Map<Long, Goods> goods = new LinkedHashMap<>();
	public final Map<Long, CarSource> carSources = new LinkedHashMap<>();
	public final Map<Long, Bid> bids = new LinkedHashMap<>();
	public final Map<Long, Order> orders = new LinkedHashMap<>();
	public final Map<Long, Appraisal> appraisals = new LinkedHashMap<>();
	public final Map<Long, Road> roads = new LinkedHashMap<>();

	// 静态数据：类型 -> "值:名称" 列表，顺序即 sortId
	private static final String[][] CODES = {
			{ "USER_TYPE", "1:物流公司", "2:企业货主", "3:个体司机", "9:个人货主" },
			{ "VEHICLE_STATUS", "1:厢式车", "2:平板车", "3:高栏车", "4:低栏车" },
			{ "VEHICLE_TYPE", "1:普通货车", "2:冷藏车", "3:危险品车", "4:集装箱车" },
			{ "VEHICLE_LENGTH", "4.2:4.2米", "6.8:6.8米", "7.6:7.6米", "9.6:9.6米", "13.0:13米", "17.5:17.5米" },
			{ "VEHICLE_LOAD", "2:2吨", "5:5吨", "10:10吨", "20:20吨", "30:30吨" },
			{ "CAR_PUB_STS", "0:全部", "1:求货中", "2:洽谈中", "3:运输中", "4:已到达", "5:已完成" },
			{ "GOODS_PUB_STS", "0:全部", "1:求车中", "2:洽谈中", "3:运输中", "4:已到达", "5:已完成" },
			{ "GOODS_TYPE", "1:普通货物", "2:重货", "3:泡货", "4:冷藏货物", "5:危险品" },
			{ "ORDER_STATE", "1:洽谈中", "2:待确认", "3:已确认", "4:运输中", "5:已取消", "6:已完成" },
			{ "CAR_SOURCE_TYPE", "1:单程车", "2:回程车", "3:长期车" },
			{ "VEHI_TRAILER", "1:单桥", "2:双桥", "3:半挂", "4:全挂" },
			{ "CYCLE_DATA", "2:两天内", "7:一周内", "14:两周内", "21:三周内", "31:一个月内" },
			{ "PUBLISH_STS", "1:发布中", "2:已撤销", "3:已过期" } };

	public Store(String baseUrl) {
		this.baseUrl = baseUrl;
		for (String[] row : CODES) {
			List<Code> list = new ArrayList<>();
			for (int i = 1; i < row.length; i++) {
				Code c = new Code();
				c.type = row[0];
				c.value = row[i].substring(0, row[i].indexOf(':'));
				c.name = row[i].substring(row[i].indexOf(':') + 1);
				c.sort = i;
				list.add(c);
			}
			codes.put(row[0], list);
		}
		config("APP_VERSION_ANDROID", "1", baseUrl + "/apk/logistic.apk");
		config("APP_CACHE_IDENT", "1", "");
		config("APP_LOCATION_DIST", "100", "");
		try {
			String path = System.getProperty("logistic.assets", "src/main/assets/address.json");
			JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement e : root.getAsJsonObject("content").getAsJsonArray("items")) {
				cities.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
			}
		} catch (Exception e) {
			throw new IllegalStateException("城市表读取失败: " + e, e);
		}
	}

	private void config(String name, String value, String remark) {
		Cfg c = new Cfg();
		c.cfgId = nextId();
		c.cfgName = name;
		c.cfgValue = value;
		c.cfgRemark = remark;
		configs.put(name, c);
	}

	// 测试用：设置最新版本号与是否强制更新（0 可选，1 强制）
	public synchronized void setVersion(String cfgValue, int cfgSystem) {
		configs.get("APP_VERSION_ANDROID").cfgValue = cfgValue;
		configs.get("APP_VERSION_ANDROID").cfgSystem = cfgSystem;
	}

	public synchronized long nextId() {
		return ++seq;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public User userByPhone(String billId) {
		for (User u : users.values()) {
			if (u.billId.equals(billId)) {
				return u;
			}
		}
		return null;
	}

	// 请求里的编码（int、"3"、4.2 等）换成静态表里的值；找不到返回 ""
	public String code(String type, String raw) {
		if (raw == null || raw.trim().isEmpty()) {
			return "";
		}
		for (Code c : codes.get(type)) {
			if (c.value.equals(raw.trim())) {
				return c.value;
			}
			try {
				if (Double.parseDouble(c.value) == Double.parseDouble(raw.trim())) {
					return c.value;
				}
			} catch (NumberFormatException e) {
				// 不是数字
			}
		}
		return "";
	}

	public String codeName(String type, String value) {
		for (Code c : codes.get(type)) {
			if (c.value.equals(value)) {
				return c.name;
			}
		}
		return "";
	}

	public String codeValue(String type, String name) {
		for (Code c : codes.get(type)) {
			if (c.name.equals(name)) {
				return c.value;
			}
		}
		return "";
	}

	public String place(int id) {
		String name = cities.get(String.valueOf(id));
		return name == null ? "" : name;
	}

	// 请求里的图片：flowId，或本服务给出的图片地址（换回 flowId）
	public String flowId(String value) {
		return value != null && value.startsWith(baseUrl + "/pic/") ? value.substring(baseUrl.length() + 5) : value;
	}

	// 图片的绝对地址；没有图片时为 ""
	public String url(String flowId) {
		return flowId != null && pictures.containsKey(flowId) ? baseUrl + "/pic/" + flowId : "";
	}

	public String userName(long userId) {
		User u = users.get(userId);
		return u == null ? "" : u.linkMan != null && !u.linkMan.isEmpty() ? u.linkMan : u.billId;
	}

	public String userPhone(long userId) {
		User u = users.get(userId);
		return u == null ? "" : u.mobilePhone != null && !u.mobilePhone.isEmpty() ? u.mobilePhone : u.billId;
	}

	public String userPic(long userId) {
		User u = users.get(userId);
		return u == null ? "" : url(u.userPrice);
	}

	public String userTypeName(long userId) {
		User u = users.get(userId);
		return u == null ? "" : codeName("USER_TYPE", u.userType);
	}

	// 被评价的平均综合分，无评价时为 ""
	public String avg(long userId) {
		int n = 0, sum = 0;
		for (Appraisal a : appraisals.values()) {
			if (a.userId == userId) {
				n++;
				sum += a.comps;
			}
		}
		return n == 0 ? "" : String.format("%.1f", (double) sum / n);
	}

	public int commentCount(long userId) {
		int n = 0;
		for (Appraisal a : appraisals.values()) {
			if (a.userId == userId) {
				n++;
			}
		}
		return n;
	}

	// 车主名下与车源车牌相同的车辆
	public Vehicle vehicleOf(long userId, String plateNumber) {
		for (Vehicle v : vehicles.values()) {
			if (v.userId == userId && v.plateNumber != null && v.plateNumber.equals(plateNumber)) {
				return v;
			}
		}
		return null;
	}
}
