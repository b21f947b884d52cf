/*
 * Holds the result of sharing a training session. Gson maps the response's data object into
 * TrainShareEntityData, which carries the created post id and an image key, and toString prints
 * the whole object back as JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrainShareEntity extends BaseEntity implements Serializable {

    /**
     * success : 1
     * msg :
     * data : {"post_id":2,"img":"CN72ce16338ddf396e9cb8255563a0c589"}
     */

    @SerializedName("data")
    TrainShareEntityData trainShareEntityData;

    /**
     * Only the data key is mapped in this class, and this returns null when the response lacks it.
     */
    public TrainShareEntityData getTrainShareEntityData() {
        return trainShareEntityData;
    }

    public void setTrainShareEntityData(TrainShareEntityData trainShareEntityData) {
        this.trainShareEntityData = trainShareEntityData;
    }

    /**
     * A non-static inner class with its own getters and setters. Its post_id is a long, so a whole
     * number parses but a fractional one makes the parse fail.
     */
    public class TrainShareEntityData{
        /**
         * post_id : 2
         * img : CN72ce16338ddf396e9cb8255563a0c589
         */

        @SerializedName("post_id")
        private long post_id;
        @SerializedName("img")
        private String img;



        public long getPost_id() {
            return post_id;
        }

        public void setPost_id(long post_id) {
            this.post_id = post_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
