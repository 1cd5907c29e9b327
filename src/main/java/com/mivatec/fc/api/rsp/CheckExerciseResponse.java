/*
 * Carries the answer to an exercise check: activity id, image and text, a packet type, a red
 * packet list, and its own result code and message. FlowEvents passes it to OnCheckRedPkgExercise
 * and OnCheckFlowGift, and ExerciseResponse embeds one.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Silences raw-type warnings for redPacketList, whose element type is not declared, so readers
 * must cast its items.
 */
@SuppressWarnings("rawtypes")
public class CheckExerciseResponse extends BaseResponse implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 19694L;

    private int                activityId;
    private String             backImg;

    private String              describe;
    private int                pktType;
    private ArrayList          redPacketList;

    private int                result;
    private String             resultMsg;
    private String             tile;
    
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
     * Returns the stored list itself, not a copy, and null until setRedPacketList is called.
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
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }
    
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    public void setPktType(int pktType) {
        this.pktType = pktType;
    }
    public void setRedPacketList(ArrayList redPacketList) {
        this.redPacketList = redPacketList;
    }
    public void setResult(int result) {
        this.result = result;
    }
    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
    public void setTile(String tile) {
        this.tile = tile;
    }
    
    

}
