/*
 * Carries an activity response with a list of packets, a result code and a message, and is
 * Serializable on top of extending BaseResponse. Each setter stores its argument as given and each
 * getter returns it unchanged. The packet list is shared by reference, so it is neither copied nor
 * checked for element type.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;
import java.util.ArrayList;

public class RedRetPktResponse extends BaseResponse implements Serializable {
	/**
	 * Fixed serial version for this class; it needs review whenever fields are added or removed.
	 */
	private static final long serialVersionUID = 19694L;
	 private  int activityId;
	 private  String  backImg;
	 private  String  describe;
	 private  int pktType; 
	 /**
	  * Raw ArrayList that stays null until setRedPacketList is called; nothing checks that its
	  * elements are RedPacket objects.
	  */
	 private ArrayList redPacketList;
	 /**
	  * Plain int defaulting to 0; this class attaches no meaning to particular values.
	  */
	 private int result;
	 private String resultMsg;
	 private  String tile;
	
	 public int getActivityId() {
		return activityId;
	}
	public String getBackImg() {
		return backImg;
	}
	public String getDescribe() {
		return describe;
	}
	public int getPktType() {
		return pktType;
	}
	/**
	 * Returns the stored list itself, so callers that modify it also modify this response.
	 */
	public ArrayList getRedPacketList() {
		return redPacketList;
	}
	public int getResult() {
		return result;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public String getTile() {
		return tile;
	}
	
	
	public void setActivityId(int activityId)
	  {
	    this.activityId = activityId;
	  }

	  public void setBackImg(String backImg)
	  {
	    this.backImg = backImg;
	  }

	  public void setDescribe(String describe)
	  {
	    this.describe = describe;
	  }

	  public void setPktType(int pktType)
	  {
	    this.pktType = pktType;
	  }

	  public void setRedPacketList(ArrayList redPacketList)
	  {
	    this.redPacketList = redPacketList;
	  }

	  public void setResult(int result)
	  {
	    this.result = result;
	  }

	  public void setResultMsg(String resultMsg)
	  {
	    this.resultMsg = resultMsg;
	  }

	  public void setTile(String tile)
	  {
	    this.tile = tile;
	  }

}
