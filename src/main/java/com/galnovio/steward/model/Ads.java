package com.galnovio.steward.model;

import java.util.List;

/**
 * One row of the home page. type 1-4: that many images side by side; 5: banner (video first when
 * video_url is set); 6: flash sale of promotion. width and height are the pixel size of one image.
 */
public class Ads {
    private int type;
    private List<AdsItem> lines;
    private String video_url;
    private String cover_url;
    private Promotion promotion;
    private int width;
    private int height;

    public int getType() {
        return type;
    }

    public List<AdsItem> getLines() {
        return lines;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    /**
     * Height of one image of this row when the row spans screenWidth: the image keeps its aspect
     * ratio, and is square when the server gives no size.
     */
    public int getDefaultHeight(int screenWidth) {
        int imageWidth = type >= 1 && type <= 4 ? screenWidth / type : screenWidth;
        if (width <= 0 || height <= 0) return imageWidth;
        return (int) ((long) imageWidth * height / width);
    }

    /**
     * One image: type says what a tap opens (1 topic list, 2 product details, 3 store tab,
     * 5 web page, 7 category list, 11 coupon batch), value is its key (sn, barcode, url, id).
     */
    public static class AdsItem {
        private String image;
        private int type;
        private String value;

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
