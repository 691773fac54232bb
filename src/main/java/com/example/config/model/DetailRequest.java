package com.example.config.model;

import java.io.Serializable;

/** The server's reply with a post's media details: code 0 is success; a video post's media is a {@link VideoDetailModel} whose is_video is set. */
public class DetailRequest extends CommonResponse {
    private Graphql graphql = new Graphql();

    public Graphql getGraphql() { return graphql; }
    public void setGraphql(Graphql v) { graphql = v; }

    public static class Graphql implements Serializable {
        private VideoDetailModel shortcode_media;

        public VideoDetailModel getShortcode_media() { return shortcode_media; }
        public void setShortcode_media(VideoDetailModel v) { shortcode_media = v; }
    }
}
