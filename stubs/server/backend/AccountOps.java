// Stand-in for the app's backend server (the one util/HttpManager posts to): static data, config, account and pictures.
package backend;

import static backend.BackendServer.m;

import backend.BackendServer.Fail;
import backend.BackendServer.Op;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountOps {

	private final Store st;
	private final Random random = new Random();

	AccountOps(Store store) {
		this.st = store;
	}

	void register(Map<String, Op> ops) {
		ops.put("10003", this::staticData);
		ops.put("10001", this::config);
		ops.put("0000", this::login);
		ops.put("40010", this::smsCode);
		ops.put("40012", this::regist);
		ops.put("40011", this::resetPassword);
		ops.put("60008", this::upload);
		ops.put("50015", this::saveProfile);
		ops.put("60001", this::echoProfile);
	}

	// 10003 静态数据
	private Object staticData(Req r) {
		List<Store.Code> codes = st.codes.get(r.s("codeType"));
		if (codes == null) {
			throw new Fail("未知的数据类型：" + r.s("codeType"));
		}
		List<Object> items = new ArrayList<>();
		for (Store.Code c : codes) {
			items.add(m("codeDesc", c.name, "codeName", c.name, "codeTypeAlias", c.type, "codeValue", c.value, "sortId", c.sort));
		}
		return m("SysStaticDatas", items);
	}

	// 10001（AppConfig.configInCode）系统配置
	private Object config(Req r) {
		List<Object> items = new ArrayList<>();
		Store.Cfg c = st.configs.get(r.s("cfgName"));
		if (c != null) {
			items.add(m("cfgValue", c.cfgValue, "cfgName", c.cfgName, "cfgRemark", c.cfgRemark, "cfgSystem", c.cfgSystem, "cfgId", c.cfgId));
		}
		return m("SysCfg", items);
	}

	// 0000 登录
	private Object login(Req r) {
		Store.User u = st.userByPhone(r.s("billId"));
		if (u == null) {
			throw new Fail("该用户不存在，请先注册");
		}
		if (!u.password.equals(r.s("pwd"))) {
			throw new Fail("密码错误");
		}
		u.tokenId = UUID.randomUUID().toString().replace("-", "");
		return m("userId", String.valueOf(u.userId), "loginAccct", u.billId, "tokenId", u.tokenId,
				"userType", Integer.parseInt(u.userType), "userPicture", st.url(u.userPrice), "billId", u.billId,
				"linkMan", st.userName(u.userId), "flag", u.flag);
	}

	// 40010 短信验证码（flag 2 = 找回密码）
	private Object smsCode(Req r) {
		String billId = r.s("billId").trim();
		if (billId.isEmpty()) {
			throw new Fail("手机号不能为空");
		}
		boolean exists = st.userByPhone(billId) != null;
		if ("2".equals(r.s("flag")) && !exists) {
			throw new Fail("该手机号尚未注册");
		}
		if (!"2".equals(r.s("flag")) && exists) {
			throw new Fail("该手机号已注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		st.smsCodes.put(billId, code);
		return m("registCode", code);
	}

	// 40012 注册
	private Object regist(Req r) {
		String billId = r.s("billId").trim();
		if (billId.isEmpty() || r.s("password").isEmpty()) {
			throw new Fail("手机号和密码不能为空");
		}
		if (st.userByPhone(billId) != null) {
			throw new Fail("该手机号已注册");
		}
		String type = st.code("USER_TYPE", r.s("userType"));
		if (type.isEmpty()) {
			throw new Fail("请选择正确的账户类型");
		}
		Store.User u = new Store.User();
		u.userId = st.nextId();
		u.billId = billId;
		u.password = r.s("password");
		u.userType = type;
		u.createDate = Store.now();
		st.users.put(u.userId, u);
		return m("info", "注册成功", "content", "注册成功", "sysOperator", operator(u));
	}

	private Map<String, Object> operator(Store.User u) {
		return m("userId", u.userId, "opId", u.userId, "billId", u.billId, "loginAcct", u.billId,
				"operatorName", st.userName(u.userId), "createDate", u.createDate, "state", 1, "tryTimes", 0,
				"lockFlag", 0, "remark", "", "userType", Integer.parseInt(u.userType),
				"userTypeName", st.codeName("USER_TYPE", u.userType), "operatorId", u.userId, "fatherUserId", 0, "password", "");
	}

	// 40011 重置密码：两次输入一致（新密码与确认），或 oldPassword 为原密码
	private Object resetPassword(Req r) {
		Store.User u = st.userByPhone(r.s("billId").trim());
		if (u == null) {
			throw new Fail("该手机号尚未注册");
		}
		String oldPwd = r.s("oldPassword"), newPwd = r.s("newPassword");
		if (newPwd.isEmpty()) {
			throw new Fail("新密码不能为空");
		}
		if (!oldPwd.equals(newPwd) && !oldPwd.equals(u.password)) {
			throw new Fail("两次输入的密码不一致");
		}
		u.password = newPwd;
		return m("info", "密码重置成功，请重新登录", "content", "密码重置成功", "sysOperator", operator(u));
	}

	// 60008 上传图片
	private Object upload(Req r) {
		if (r.file == null || r.file.data.length == 0) {
			throw new Fail("没有上传文件");
		}
		Store.Pic p = new Store.Pic();
		p.flowId = String.valueOf(st.nextId());
		p.name = BackendServer.nz(r.file.filename);
		p.data = r.file.data;
		p.type = imageType(r.file);
		st.pictures.put(p.flowId, p);
		return m("flowId", p.flowId);
	}

	private static String imageType(BackendServer.Part f) {
		byte[] d = f.data;
		if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
			return "image/png";
		}
		if (d.length > 2 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
			return "image/gif";
		}
		if (f.type != null && f.type.startsWith("image/")) {
			return f.type;
		}
		return "image/jpeg";
	}

	// 50015 保存注册资料（个人或公司），资料完善标志置 Y
	private Object saveProfile(Req r) {
		Store.User u = st.users.get(r.l("userId"));
		if (u == null) {
			throw new Fail("用户不存在");
		}
		u.linkMan = r.s("linkman");
		u.userPrice = st.flowId(r.s("userPrice"));
		if (r.content.has("mobilePhone")) {
			u.mobilePhone = r.s("mobilePhone");
		}
		if ("3".equals(u.userType) || "9".equals(u.userType)) {
			u.idenPicture = st.flowId(r.s("idenPicture"));
			u.adriverLicense = "3".equals(u.userType) ? st.flowId(r.s("adriverLicense")) : null;
			u.drivingLicense = "3".equals(u.userType) ? st.flowId(r.s("drivingLicense")) : null;
		} else {
			u.legalPerson = r.s("legalPerson");
			u.companyName = r.s("companyName");
			u.companyAddress = r.s("companyAddress");
			u.companyProfile = r.s("companyProfile");
			u.busiLiceNumber = st.flowId(r.s("busiLiceNumber"));
			u.logo = st.flowId(r.s("logo"));
			u.companyPicture = st.flowId(r.s("companyPicture"));
		}
		u.flag = "Y";
		return m("info", "资料保存成功", "content", "资料保存成功");
	}

	// 60001 读回注册资料：文字未填为 "null"，图片为地址或 ""
	private Object echoProfile(Req r) {
		Store.User u = st.users.get(r.l("userId"));
		if (u == null) {
			throw new Fail("用户不存在");
		}
		List<Object> items = new ArrayList<>();
		items.add(m("adriverLicense", st.url(u.adriverLicense), "busiLiceNumber", st.url(u.busiLiceNumber),
				"companyAddress", String.valueOf(u.companyAddress), "companyName", String.valueOf(u.companyName),
				"companyPicture", st.url(u.companyPicture), "companyProduce", String.valueOf(u.companyProfile),
				"drivingLicensse", st.url(u.drivingLicense), "idenPicture", st.url(u.idenPicture),
				"legalPerson", String.valueOf(u.legalPerson), "linkMan", String.valueOf(u.linkMan), "loginName", u.billId,
				"logo", st.url(u.logo), "userId", String.valueOf(u.userId), "userPrice", st.url(u.userPrice)));
		return m("items", items, "numRows", items.size());
	}
}
