package org.dalnolor.bean;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class BuyCmd extends MobileBean {
	private int buyNum =1;
	private String packageId;
	private String SimSerialNumber;
	private String type3G;

	public static void main(String[] args) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		BuyCmd obj = new BuyCmd();
		obj.setDevice("A74932472397420012");
		obj.setCmd("mobile.buy.flow.package");
		obj.setImsi("460038424722002");
		obj.setProductId(200);
		obj.setSimSerialNumber("4423094238138290002");
		obj.setType3G("6");
		obj.setMobile("13000000000");
		
		obj.setPackageId("300509001315");
		obj.setBuyNum(2);
		String str = obj.toJsonString();
		System.out.println(str);
		String str2 = obj.toSecurityJsonString();
		System.out.println(str2);
		BuyCmd  obj1=(BuyCmd)json2Obj(str);
		System.out.println(obj1.getCmd());
		BuyCmd  obj2=(BuyCmd)json2Obj(PostUtil.decrypt(str2));
		System.out.println(obj2.getCmd());
	}
	
	public int getBuyNum() {
		return buyNum;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getSimSerialNumber() {
		return SimSerialNumber;
	}

	public String getType3G() {
		return type3G;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		SimSerialNumber = simSerialNumber;
	}

	public void setType3G(String type3g) {
		type3G = type3g;
	}

	public String toJsonString() {
		return Obj2Json(this);
	}

	public String toSecurityJsonString() {
		String s = Obj2Json(this);

		return PostUtil.encrypt(s);
	}
}
