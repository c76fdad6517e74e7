package com.garrario.onegametrade.kefu;

/**
 * A server-driven jump read by AppJumpAction: page_type names the target and param carries its
 * arguments. pic is the image of the entry that holds the jump (banner, navigation icon, floating
 * icon); the entry beans extend this class so their JSON can be handed to AppJumpAction as is.
 */
public class JumpAppActionBean {
    /**
     * Gson maps field names verbatim to JSON keys, so these snake_case names must match the
     * server's keys. Renaming a field leaves it null after parsing.
     */
    private String page_type;
    /**
     * Null when the JSON has no param object, so readers must check for null before use.
     */
    private ParamBean param;
    /**
     * Filled only for the entries that extend this class. For a bare jump it can be null.
     */
    private String pic;

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /** Arguments of a jump; each page_type reads only the ones it needs and the rest stay null. */
    public static class ParamBean {
        /**
         * Field names here are the JSON keys too, in their mixed styles (target_url, picUrl). Each
         * must stay exactly as the server sends it.
         */
        private String target_url;
        private String unid;
        private String cid;
        private String container_id;
        private String title;
        private String content;
        private String picUrl;
        private String url;

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getContainer_id() {
            return container_id;
        }

        public void setContainer_id(String container_id) {
            this.container_id = container_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
