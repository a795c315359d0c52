// Stand-in for Umeng share's UMWeb: a web link to share, with title and description (and a thumbnail the share intent can't carry).
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Android's share intent carries text only, so the thumbnail is not used. */
    public void setThumb(UMImage thumb) {
    }

    /** The link as plain share text: title, description and URL, one per line where present. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        if (title != null) {
            text.append(title).append('\n');
        }
        if (description != null) {
            text.append(description).append('\n');
        }
        return text.append(url).toString();
    }

    public String getTitle() {
        return title;
    }
}
