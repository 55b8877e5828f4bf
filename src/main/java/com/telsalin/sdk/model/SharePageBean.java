/*
 * Holds one channel object per share channel, five in all. The subclasses add nothing, so every
 * channel carries only the url and tag of ChannelDTO. toString prints each channel with its own
 * class name.
 */
package com.telsalin.sdk.model;

/**
 * The share channels of chekOpenPage.do: each channel's url and tag ("1" shows its button).
 */
public class SharePageBean {
    private TwitterDTO twitter;
    private DiscordDTO discord;
    private FacebookDTO facebook;
    /**
     * These two fields carry a DTO suffix that the other three lack, so a parser matching field
     * names reads them from keys of exactly these names.
     */
    private WebsiteDTO websiteDTO;
    private TelegramDTO telegramDTO;

    public TwitterDTO getTwitter() {
        return twitter;
    }

    public void setTwitter(TwitterDTO twitter) {
        this.twitter = twitter;
    }

    public DiscordDTO getDiscord() {
        return discord;
    }

    public void setDiscord(DiscordDTO discord) {
        this.discord = discord;
    }

    public FacebookDTO getFacebook() {
        return facebook;
    }

    public void setFacebook(FacebookDTO facebook) {
        this.facebook = facebook;
    }

    public WebsiteDTO getWebsiteDTO() {
        return websiteDTO;
    }

    public void setWebsiteDTO(WebsiteDTO websiteDTO) {
        this.websiteDTO = websiteDTO;
    }

    public TelegramDTO getTelegramDTO() {
        return telegramDTO;
    }

    public void setTelegramDTO(TelegramDTO telegramDTO) {
        this.telegramDTO = telegramDTO;
    }

    @Override
    public String toString() {
        // Concatenation calls each channel's toString, and a channel that was never set prints as
        // null.
        return "SharePageBean{twitter=" + twitter + ", discord=" + discord + ", facebook=" + facebook
                + ", website=" + websiteDTO + ", telegram=" + telegramDTO + "}";
    }

    /**
     * One channel: its page and whether its button shows.
     */
    public static class ChannelDTO {
        private String url;
        private String tag;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            // getSimpleName gives the runtime subclass name. For example, a WebsiteDTO prints
            // WebsiteDTO{url=..., tag=1}.
            return getClass().getSimpleName() + "{url=" + url + ", tag=" + tag + "}";
        }
    }

    /**
     * The empty subclasses give each field a distinct type while sharing the members of
     * ChannelDTO.
     */
    public static class TwitterDTO extends ChannelDTO {
    }

    public static class DiscordDTO extends ChannelDTO {
    }

    public static class FacebookDTO extends ChannelDTO {
    }

    public static class WebsiteDTO extends ChannelDTO {
    }

    public static class TelegramDTO extends ChannelDTO {
    }
}
