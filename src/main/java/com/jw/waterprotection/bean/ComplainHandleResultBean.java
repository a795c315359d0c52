/*
 * Models the result of handling a complaint: an int code and a message, then a DataBean with two
 * Boolean permission flags and a list of ProcessResListBean steps. Each step carries processor and
 * evaluator details, times, text, audio, pictures and video as strings. Unlike the other response
 * beans, getData never returns null; it hands back a new empty DataBean when data is absent.
 * String getters pass their field through AppUtils2.nullToEmpty, and the list getters replace null
 * with a new empty list.
 */
package com.jw.waterprotection.bean;

import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class ComplainHandleResultBean
{


    /**
     * code : 0
     * message : 执行成功!
     * data : {"canEval":false,"canProcessor":true,
     * "processResList":[{"createTime":"2018-07-24","evalInfo":"rwqer",
     * "finishedTime":"","issueProcessId":"19072423174800000116","detail":"",
     * "pictureList":["/resource/uploadpath/upload/108b2329fa444de7ba88c5b2ac0c5ac4.jpg"],
     * "proOrder":"1","processorName":"处理人","processtorId":"17121308083800000367",
     * "updateTime":"","audio":"#11454","audioSecond":"11","evalName":"评论人","evalTime":"2022-02-22"}]}
     */

    public int code;
    public String message;
    public DataBean data;

    public int getCode()
    {
        // Primitive int; an absent code reads as 0.
        return code;
    }

    public DataBean getData()
    {
        // The fallback DataBean is created on each call and not stored. Its flags are null and its
        // list is empty, and setting values on it does not change this bean.
        return data == null ? new DataBean() : data;
    }

    public String getMessage()
    {
        return AppUtils2.nullToEmpty(message);
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public static class DataBean
    {
        /**
         * canEval : false
         * canProcessor : true
         * processResList : [{"createTime":"2018-07-24","evalInfo":"rwqer","finishedTime":"","issueProcessId":"19072423174800000116","detail":"","pictureList":["/resource/uploadpath/upload/108b2329fa444de7ba88c5b2ac0c5ac4.jpg"],"proOrder":"1","processorName":"处理人","processtorId":"17121308083800000367","updateTime":"","audio":"#11454","audioSecond":"11","evalName":"评论人","evalTime":"2022-02-22"}]
         */

        public Boolean canEval;
        /**
         * canEval and canProcessor are boxed Booleans, so each can be null when the response omits
         * it, as in the fallback DataBean from getData.
         */
        public Boolean canProcessor;
        public List<ProcessResListBean> processResList;

        public List<ProcessResListBean> getProcessResList()
        {
            // Returns a fresh empty list on each null read, and that list is not stored; add steps
            // through setProcessResList.
            return processResList == null ? new ArrayList<>() : processResList;
        }

        public Boolean isCanEval()
        {
            // Returns the field unchanged, null included. A caller that writes if (isCanEval())
            // unboxes it and throws NullPointerException when it is null;
            // Boolean.TRUE.equals(isCanEval()) handles null as false.
            return canEval;
        }

        public Boolean isCanProcessor()
        {
            return canProcessor;
        }

        public void setCanEval(Boolean canEval)
        {
            this.canEval = canEval;
        }

        public void setCanProcessor(Boolean canProcessor)
        {
            this.canProcessor = canProcessor;
        }

        public void setProcessResList(List<ProcessResListBean> processResList)
        {
            this.processResList = processResList;
        }

        /**
         * One handling step. proOrder is text, so sorting steps on it compares characters and puts
         * "10" before "2"; parse it to sort numerically.
         */
        public static class ProcessResListBean
        {
            /**
             * createTime : 2018-07-24
             * evalInfo : rwqer
             * finishedTime :
             * issueProcessId : 19072423174800000116
             * detail :
             * pictureList : ["/resource/uploadpath/upload/108b2329fa444de7ba88c5b2ac0c5ac4.jpg"]
             * proOrder : 1
             * processorName : 处理人
             * processtorId : 17121308083800000367
             * updateTime :
             * audio : #11454
             * audioSecond : 11
             * evalName : 评论人
             * evalTime : 2022-02-22
             *
             * video视频地址  videoImg视频封面地址
             */

            public String audio;
            /**
             * audioSecond is the clip length as text, "11" in the sample; parse it before using it
             * as a number.
             */
            public String audioSecond;
            public String createTime;
            public String detail;
            public String evalInfo;
            public String evalName;
            public String evalTime;
            public String finishedTime;
            public String issueProcessId;
            /**
             * pictureList holds path strings exactly as sent, as in the sample; this class adds no
             * host to them.
             */
            public List<String> pictureList;
            public String proOrder;
            public String processorName;
            /**
             * processtorId is spelled as in the sample JSON key, and getProcesstorId and
             * setProcesstorId use the same spelling.
             */
            public String processtorId;
            public String updateTime;

            /**
             * video and videoImg hold a video address and its cover image address; neither appears
             * in the sample above.
             */
            public String video;
            public String videoImg;

            public String getAudio()
            {
                return AppUtils2.nullToEmpty(audio);
            }

            public String getAudioSecond()
            {
                return AppUtils2.nullToEmpty(audioSecond);
            }

            public String getCreateTime()
            {
                return AppUtils2.nullToEmpty(createTime);
            }

            public String getDetail()
            {
                return AppUtils2.nullToEmpty(detail);
            }

            public String getEvalInfo()
            {
                return AppUtils2.nullToEmpty(evalInfo);
            }

            public String getEvalName()
            {
                return AppUtils2.nullToEmpty(evalName);
            }

            public String getEvalTime()
            {
                return AppUtils2.nullToEmpty(evalTime);
            }

            /**
             * finishedTime and updateTime are "" in the sample, so code checking for them must
             * handle an empty string, not only null.
             */
            public String getFinishedTime()
            {
                return AppUtils2.nullToEmpty(finishedTime);
            }

            public String getIssueProcessId()
            {
                return AppUtils2.nullToEmpty(issueProcessId);
            }

            public List<String> getPictureList()
            {
                // A null pictureList gives a new empty list on each call, not stored, so a loop
                // over it runs zero times.
                return pictureList == null ? new ArrayList<>() : pictureList;
            }

            public String getProOrder()
            {
                return AppUtils2.nullToEmpty(proOrder);
            }

            public String getProcessorName()
            {
                return AppUtils2.nullToEmpty(processorName);
            }

            public String getProcesstorId()
            {
                return AppUtils2.nullToEmpty(processtorId);
            }

            public String getUpdateTime()
            {
                return AppUtils2.nullToEmpty(updateTime);
            }

            public String getVideo()
            {
                return AppUtils2.nullToEmpty(video);
            }

            public String getVideoImg()
            {
                return AppUtils2.nullToEmpty(videoImg);
            }

            /**
             * Setters store values as given; the getters above apply their null handling on read.
             */
            public void setAudio(String audio)
            {
                this.audio = audio;
            }

            public void setAudioSecond(String audioSecond)
            {
                this.audioSecond = audioSecond;
            }

            public void setCreateTime(String createTime)
            {
                this.createTime = createTime;
            }

            public void setDetail(String detail)
            {
                this.detail = detail;
            }

            public void setEvalInfo(String evalInfo)
            {
                this.evalInfo = evalInfo;
            }

            public void setEvalName(String evalName)
            {
                this.evalName = evalName;
            }

            public void setEvalTime(String evalTime)
            {
                this.evalTime = evalTime;
            }

            public void setFinishedTime(String finishedTime)
            {
                this.finishedTime = finishedTime;
            }

            public void setIssueProcessId(String issueProcessId)
            {
                this.issueProcessId = issueProcessId;
            }

            public void setPictureList(List<String> pictureList)
            {
                this.pictureList = pictureList;
            }

            public void setProOrder(String proOrder)
            {
                this.proOrder = proOrder;
            }

            public void setProcessorName(String processorName)
            {
                this.processorName = processorName;
            }

            public void setProcesstorId(String processtorId)
            {
                this.processtorId = processtorId;
            }

            public void setUpdateTime(String updateTime)
            {
                this.updateTime = updateTime;
            }

            public void setVideo(String video)
            {
                this.video = video;
            }

            public void setVideoImg(String videoImg)
            {
                this.videoImg = videoImg;
            }
        }
    }
}
