/*
 * Carries a buy request by adding quantity, package and SIM fields to the inherited handset and
 * command fields. It turns the whole bean into plain JSON, or into the hex ciphertext that
 * PostUtil.encrypt produces. The main method runs one round trip: it serializes a sample request
 * both ways, then reads each form back through json2Obj.
 */
package org.dalnolor.bean;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class BuyCmd extends MobileBean {
	/**
	 * Defaults to 1, so a request serialized without calling setBuyNum asks for a single unit.
	 */
	private int buyNum =1;
	private String packageId;
	private String SimSerialNumber;
	private String type3G;

	public static void main(String[] args) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		BuyCmd buyCmd = new BuyCmd();
		buyCmd.setDevice("A74932472397420012");
		buyCmd.setCmd("mobile.buy.flow.package");
		buyCmd.setImsi("460038424722002");
		buyCmd.setProductId(200);
		buyCmd.setSimSerialNumber("4423094238138290002");
		buyCmd.setType3G("6");
		buyCmd.setMobile("13000000000");
		
		buyCmd.setPackageId("300509001315");
		buyCmd.setBuyNum(2);
		String json = buyCmd.toJsonString();
		System.out.println(json);
		String securityJson = buyCmd.toSecurityJsonString();
		System.out.println(securityJson);
		// The cast works because flexjson writes the class name into the JSON, so json2Obj
		// rebuilds a BuyCmd instead of a map.
		BuyCmd  parsed=(BuyCmd)json2Obj(json);
		System.out.println(parsed.getCmd());
		// decrypt turns the hex back into the same JSON text, so this line prints the same cmd as
		// the one above.
		BuyCmd  decrypted=(BuyCmd)json2Obj(PostUtil.decrypt(securityJson));
		System.out.println(decrypted.getCmd());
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
		String json = Obj2Json(this);

		return PostUtil.encrypt(json);
	}
}
