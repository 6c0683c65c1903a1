/*
 * Wraps a server reply as Gson reads it: a numeric status, a message under "msg" and a list of T
 * items under "datas".
 */
package musica.musicvideo.videostream.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultModel<T> {
    /**
     * status: 200=ok
     */
    @SerializedName("status")
    private int status = 0;
    /**
     * message
     */
    @SerializedName("msg")
    private String msg = null;
    /**
     * list models
     */
    @SerializedName("datas")
    private ArrayList<T> listModels = null;

    /**
     * Leaves status at 0, so a default instance reports not ok and has a null list.
     */
    public ResultModel() {
    }

    /**
     * Lets a reply be built locally, for example an error status with a message and no list.
     */
    public ResultModel(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * Only status 200 counts as success; any other value, including 0, does not.
     */
    public boolean isResultOk() {
        return status == 200;
    }

    public ArrayList<T> getListModels() {
        return listModels;
    }

    public void setListModels(ArrayList<T> listModels) {
        this.listModels = listModels;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
