/*
 * Gson-mapped response models grouped as static nested classes, all but CurrencyModel extending
 * BaseModel for a reflective toString. Feeds, posts, shop items, users, filters, products and
 * orders nest inside one another; for example, a discover feed entry holds a post, a news item, an
 * inspiration and a banner, and posts and inspirations hold lists of shop items. Four classes also
 * implement AsymmetricItem so they can be grid cells: each keeps a column span, row span and
 * position, and parcels just those three ints, in that order, through a static CREATOR. Many
 * fields carry initial values that remain when the JSON omits the key.
 */
package com.calteno.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;
import com.google.gson.annotations.SerializedName;
import com.calteno.app.utils.common.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class APIModel {
    /**
     * Ranking badge attached to users and posts; Gson fills isTopRank from the key of the same
     * name, and it stays null when absent.
     */
    public static class UserRanking extends BaseModel {
        public int id;
        public String title;
        public String largeImg;

        @SerializedName("isTopRank")
        public Boolean isTopRank;
    }

    /**
     * News entry inside a feed; saved is an int flag starting at 0, and isSelected starts false
     * and can be flipped through setSelected.
     */
    public static class NewsListItem extends BaseModel {
        public int nid;
        public String title;
        public double scale;
        public ArrayList<TagItem> tag;
        public int tnwidth;
        public String source;
        public String srcurl;
        public int saved = 0;
        public boolean isSelected = false;
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    public static class TagItem extends BaseModel {
        public String name;
        public String img;
    }

    public static class CaltenoComment extends BaseModel {
        public String imgUrl;
        public String name;
        public String text;
        public String id;
        public String mid;
    }

    /**
     * User profile that can also sit in an asymmetric grid, where getColumnSpan and getRowSpan
     * decide how many cells it covers.
     */
    public static class CaltenoUser extends BaseModel implements AsymmetricItem {
        /**
         * Android rebuilds instances through this static CREATOR; createFromParcel goes to the
         * Parcel constructor, so only the three layout ints come back and the profile fields keep
         * their defaults.
         */
        public static final Parcelable.Creator<CaltenoUser> CREATOR = new Parcelable.Creator<CaltenoUser>() {
            @Override
            public CaltenoUser createFromParcel(Parcel in) {
                return new CaltenoUser(in);
            }

            @Override
            public CaltenoUser[] newArray(int size) {
                // Used by Android to allocate typed arrays when a list of these is read from a
                // Parcel.
                return new CaltenoUser[size];
            }
        };

        public Long merchant_id;
        public Long affiliate_id;
        public Long brand_id;
        public String affiliate_platform;
        public String imgUrl;
        public String fbid;
        public String name;
        public String username;
        public String profile_img;
        public int mid;
        public int total_followers;
        public int total_following;
        public int total_post;
        public UserRanking ranking;
        public boolean isFollowing = false;
        /**
         * Posts shown with the user; left null when the JSON omits the key.
         */
        public ArrayList<CaltenoEshopPostItem> related_post;

        /**
         * Grid layout state; these three are the only fields written to and read from a Parcel.
         */
        private int columnSpan;
        private int rowSpan;
        private int position;

        public CaltenoUser(int columnSpan, int rowSpan, int position) {
            super();
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
            this.position = position;
        }

        @Override
        public int getColumnSpan() {
            return columnSpan;
        }

        @Override
        public int getRowSpan() {
            return rowSpan;
        }

        public CaltenoUser(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Builds a user from social id, name and picture; this constructor does not chain to
         * this(1, 1, 0), so both spans and position stay 0.
         */
        public CaltenoUser(String fbid, String name , String imgUrl) {
            this.fbid = fbid;
            this.name = name;
            this.imgUrl = imgUrl;
        }

        /**
         * Default cell is one column by one row at position 0, which is also what Gson gets when
         * it builds the object through this no-arg constructor.
         */
        public CaltenoUser() {
            this(1, 1, 0);
        }

        /**
         * Must read in the same order writeToParcel writes: columnSpan, rowSpan, position;
         * changing one side alone would swap the values on the way back.
         */
        private void readFromParcel(Parcel in) {
            columnSpan = in.readInt();
            rowSpan = in.readInt();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(columnSpan);
            dest.writeInt(rowSpan);
            dest.writeInt(position);
        }

        @Override
        public int describeContents() {
            // 0 tells Android the parcel holds no special objects such as file descriptors.
            return 0;
        }
    }

    /**
     * Extra share content carried by a post when its is_share_info flag is set.
     */
    public static class ShareInfoObject extends BaseModel {
        public String content_img;
        public String other_text_1;
        public String other_text_2;
        public String button_text;
    }

    public static class InspirationItem extends BaseModel {
        public ArrayList<CaltenoShopItem> inspirationcontent;
        public String id;
        public String title;
        public String share_url;

        /**
         * Starts the list empty so callers can iterate it when the JSON has no inspirationcontent
         * key.
         */
        public InspirationItem() {
            inspirationcontent = new ArrayList<>();
        }
    }

    public static class DiscoverBannerItem extends BaseModel {
        public String id;
        public String title;
        public String desc;
        public String mainimg;
        public String url;
        public String action;
        /**
         * url starts non-null, so it can be read without a null check when the key is missing.
         */
        public DiscoverBannerItem() {
            url = "";
        }
    }

    /**
     * Post with its images as shop items and its comments; ranking and the comment list stay null
     * unless sent.
     */
    public static class CaltenoEshopPostItem extends BaseModel {
        public String id;
        public String share_url;
        public String name;
        public String userimg;
        public String description;
        public String mainimg;
        public int targetmid;
        public ArrayList<CaltenoShopItem> imglist;
        public ArrayList<CaltenoComment> comment_list;
        public int total_likes;
        public int total_comments;
        public String ts;
        public boolean liked;
        public boolean isfollowed;
        public String goxipcat;
        public UserRanking ranking;
        /**
         * Flag and payload go together: is_share_info starts false and share_info null until the
         * JSON supplies them.
         */
        public boolean is_share_info = false;
        public ShareInfoObject share_info = null;
        public String calteno_post_type;
        /**
         * Defaults to 1 when the post JSON has no merchant_id.
         */
        public Long merchant_id = 1L;
    }

    /**
     * One feed entry; feedtype holds its kind as sent by the server, and the four content slots
     * are pre-built.
     */
    public static class DiscoverFeedModel extends BaseModel implements Serializable {
        public String feedtype;
        public CaltenoEshopPostItem UGCContent;
        public NewsListItem celbnewscontent;
        public InspirationItem inspiration_item;
        public DiscoverBannerItem banner_item;
        /**
         * Every slot gets an empty object, so an entry filled with only one kind of content still
         * has non-null objects in the other three slots.
         */
        public DiscoverFeedModel() {
            feedtype = "";
            UGCContent = new CaltenoEshopPostItem();
            celbnewscontent = new NewsListItem();
            inspiration_item = new InspirationItem();
            banner_item = new DiscoverBannerItem();
        }
    }

    /**
     * Shop product that doubles as a grid cell; it parcels only its layout data, like CaltenoUser.
     */
    public static class CaltenoShopItem extends BaseModel implements AsymmetricItem {
        /**
         * Same Parcelable contract as CaltenoUser: createFromParcel routes through the Parcel
         * constructor, which reads only the layout ints.
         */
        public static final Parcelable.Creator<CaltenoShopItem> CREATOR = new Parcelable.Creator<CaltenoShopItem>() {
            @Override
            public CaltenoShopItem createFromParcel(Parcel in) {
                return new CaltenoShopItem(in);
            }

            @Override
            public CaltenoShopItem[] newArray(int size) {
                return new CaltenoShopItem[size];
            }
        };
        public String title;
        public String currency;
        /**
         * Prices are BigDecimal so values arrive from JSON without float rounding; either may be
         * null when absent.
         */
        public BigDecimal price;
        public BigDecimal discounted_price;
        public String store;
        public String brand;
        public String fastimg;
        public String platform;
        public String abs;
        public String img;
        public int shopid;
        public double scale;
        /**
         * Starts at -1 until code assigns a selection number.
         */
        public int mSelectionNumber = -1;
        public String amount;
        public String status;
        public String gender;
        public boolean saved = false;
        /**
         * True only for a status of del in any letter case, for example DEL; the StringUtils check
         * runs first, so equalsIgnoreCase is reached only when that check reports a value.
         */
        public boolean isDelItem() {
            return !StringUtils.isNullOrEmpty(status) && status.equalsIgnoreCase("del");
        }
        /**
         * Related marketplace product attached to this item; null unless set or sent.
         */
        public RelatedProductsModel mpProduct;

        public boolean isSelected = false;
        private int columnSpan;
        private int rowSpan;
        private int position;

        /**
         * Explicit layout constructor; the no-arg one below passes 1, 1, 0.
         */
        public CaltenoShopItem(int columnSpan, int rowSpan, int position) {
            super();
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
            this.position = position;
        }

        @Override
        public int getColumnSpan() {
            return columnSpan;
        }

        @Override
        public int getRowSpan() {
            return rowSpan;
        }

        public CaltenoShopItem(Parcel in) {
            readFromParcel(in);
        }

        public CaltenoShopItem() {
            this(1, 1, 0);
        }

        /**
         * Read order mirrors writeToParcel: columnSpan, rowSpan, position.
         */
        private void readFromParcel(Parcel in) {
            columnSpan = in.readInt();
            rowSpan = in.readInt();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(columnSpan);
            dest.writeInt(rowSpan);
            dest.writeInt(position);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Replaces BaseModel's reflective dump with just currency and both prices, e.g.
         * CaltenoShopItem{currency='USD', price=10, discounted_price=8}.
         */
        @Override
        public String toString() {
            return "CaltenoShopItem{" +
                    "currency='" + currency + '\'' +
                    ", price=" + price +
                    ", discounted_price=" + discounted_price +
                    '}';
        }
    }

    /**
     * Category node whose child list holds nodes of the same type, forming a tree; it inherits
     * name and isSelected, and CaltenoFilterModel joins the custom_type_id of entries in its
     * category list.
     */
    public static class CaltenoShopCategoryItem extends BaseCaltenoFilter {
        public int id;
        public String txt;
        public String custom_type_id;
        public String imgsrc;
        /**
         * Starts empty, so a leaf node has an empty list rather than null when the key is missing.
         */
        public ArrayList<CaltenoShopCategoryItem> child = new ArrayList<>();
    }

    /**
     * Common base for filter options: a name plus a selection flag that starts false.
     */
    public static class BaseCaltenoFilter extends BaseModel {
        public String name;
        public boolean isSelected = false;
    }

    /**
     * Named group of filter options whose element type is fixed by a subclass.
     */
    public static class CaltenoFitlerItem<T>  extends BaseModel {
        public String name;
        public ArrayList<T> list;
    }

    /**
     * Binding T here gives Gson a concrete element type for the inherited list.
     */
    public static class CaltenoCaltenoCategoryFilterList extends CaltenoFitlerItem<CaltenoShopCategoryItem> {

    }

    /**
     * Each entry's query is joined with $ by CaltenoFilterModel.getGender.
     */
    public static class CaltenoFilterGenderList extends  BaseCaltenoFilter {
        public String query;
    }
    /**
     * Only the first entry's query is used, by CaltenoFilterModel.getDiscountFrom.
     */
    public static class CaltenoFilterDiscountList extends  BaseCaltenoFilter {
        public String query;
    }
    /**
     * getColor joins the inherited name of each entry; the query field is not read there.
     */
    public static class CaltenoFilterColorList extends  BaseCaltenoFilter {
        public String query;
    }
    /**
     * getMinPrice reads the first entry's min and getMaxPrice the last entry's max.
     */
    public static class CaltenoFilterPriceList extends  BaseCaltenoFilter {
        public int min;
        public int max;
        public String currency;
    }

    /**
     * selected is a separate field from the inherited isSelected; getStore joins storename.
     */
    public static class CaltenoFilterStoreList extends  BaseCaltenoFilter {
        public String storename;
        public boolean selected;
    }

    /**
     * Same shape as the store filter; getDesigners joins brandname, and selected is separate from
     * isSelected.
     */
    public static class CaltenoFilterDesignerList extends  BaseCaltenoFilter {
        public String brandname;
        public boolean selected;
    }

    /**
     * isEditMode starts false for every collection.
     */
    public static class CaltenoCollection extends BaseModel {
        public String name;
        public String description;
        public int collectionid;
        public boolean isEditMode = false;
    }

    /**
     * Collection summary with a total count and preview images as shop items.
     */
    public static class CaltenoCollectionsItem extends BaseModel {
        public int id;
        public String title;
        public int total;
        public ArrayList<CaltenoShopItem> imglist;
    }

    /**
     * Save outcome; mCurrentListPosition holds the list index it belongs to.
     */
    public static class SaveResult extends BaseModel {
        public int saved;
        public int mCurrentListPosition;
    }

    /**
     * Logged-in member data; a fresh object is a guest with null merchant, affiliate and brand ids
     * and zero counters.
     */
    public static class MemberResult extends BaseModel {
        public int mid;
        public String name;
        public String gender;
        public String email;
        public int isPrivate;
        public String profile_img;
        public int total_post;
        public int total_followers;
        public int total_following;
        public String token;
        public String username;
        public String affiliate_platform;
        public String store_link;
        public String mobile_redirect;
        public boolean isGuest = true;
        public String profilePic = "";
        public int ask_for_fullname = 0;
        public int total_cart_items = 0;
        public Long merchant_id = null;
        public Long affiliate_id = null;
        public Long brand_id = null;
        public boolean has_mobile_template = false;
        /**
         * Stored as an int from JSON; hasCaltenoCircle turns it into a boolean.
         */
        public int has_calteno_circle = 0;
        public int is_registed_after_circle = 0;
        public String store_slug = "";
        public String brand_slug = "";

        /**
         * Only exactly 1 gives true; 0, 2 or -1 all give false, and isRegistedAfterCircle follows
         * the same rule.
         */
        public boolean hasCaltenoCircle() {
            return has_calteno_circle == 1;
        }
        public boolean isRegistedAfterCircle() {
            return is_registed_after_circle == 1;
        }
    }

    /**
     * Wraps a member's product list; null when the key is absent.
     */
    public static class MPMemberProductsModel extends BaseModel {
        public ArrayList<RelatedProductsModel> products;
    }

    /**
     * Does not extend BaseModel, so toString is Object's default; decimal_places is boxed and
     * starts at 0.
     */
    public static class CurrencyModel {
        public String location;
        public String locationName;
        public String currency;
        public Integer decimal_places = 0;
        public String flag_img;
        public boolean isSelected = false;
    }

    /**
     * Fields shared by RelatedProductsModel and ProductDetailDataModel; prices are BigDecimal,
     * while discounted_price_usd arrives as text.
     */
    public static class BaseMPProductMode extends BaseModel {
        public boolean saved = false;
        public Long id;
        public String title;
        public String store_name;
        public String brand;
        public String gender;
        public String currency;
        public BigDecimal price;
        public BigDecimal discounted_price;
        public String discounted_price_usd;
        public Long calteno_product_id;
        public Long merchant_id;
        public String category;
        public String store_slug;
        public ColorModel color;
    }

    /**
     * Product detail response that can be a grid cell; its only constructor takes a Parcel and
     * reads the three layout ints.
     */
    public static class ProductDetailModel extends BaseModel implements AsymmetricItem {
        public static final Parcelable.Creator<ProductDetailModel> CREATOR = new Parcelable.Creator<ProductDetailModel>() {
            @Override
            public ProductDetailModel createFromParcel(Parcel in) {
                return new ProductDetailModel(in);
            }

            @Override
            public ProductDetailModel[] newArray(int size) {
                return new ProductDetailModel[size];
            }
        };
        /**
         * Main product data and related items; both stay null unless the JSON supplies them.
         */
        public ArrayList<ProductDetailDataModel> products;
        public ArrayList<RelatedProductsModel> related_products;
        private int columnSpan;
        private int rowSpan;
        private int position;

        @Override
        public int getColumnSpan() {
            return columnSpan;
        }

        @Override
        public int getRowSpan() {
            return rowSpan;
        }

        public ProductDetailModel(Parcel in) {
            readFromParcel(in);
        }

        private void readFromParcel(Parcel in) {
            columnSpan = in.readInt();
            rowSpan = in.readInt();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(columnSpan);
            dest.writeInt(rowSpan);
            dest.writeInt(position);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Store profile shown as a grid cell alongside products.
     */
    public static class MPMemberDetailInfoModel extends BaseModel implements AsymmetricItem {
        public String store_name;
        public String store_slug;
        public String store_image;
        public String store_bio;
        public String store_location;
        public String share_link;

        public static final Parcelable.Creator<MPMemberDetailInfoModel> CREATOR = new Parcelable.Creator<MPMemberDetailInfoModel>() {
            @Override
            public MPMemberDetailInfoModel createFromParcel(Parcel in) {
                return new MPMemberDetailInfoModel(in);
            }

            @Override
            public MPMemberDetailInfoModel[] newArray(int size) {
                return new MPMemberDetailInfoModel[size];
            }
        };
        private int columnSpan;
        private int rowSpan;
        private int position;

        /**
         * Sets a one-by-one cell at position 0, the same default the other grid models use.
         */
        public MPMemberDetailInfoModel() {
            super();
            rowSpan = 1;
            columnSpan = 1;
            position = 0;
        }

        @Override
        public int getColumnSpan() {
            return columnSpan;
        }

        @Override
        public int getRowSpan() {
            return rowSpan;
        }

        public MPMemberDetailInfoModel(Parcel in) {
            readFromParcel(in);
        }

        private void readFromParcel(Parcel in) {
            columnSpan = in.readInt();
            rowSpan = in.readInt();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(columnSpan);
            dest.writeInt(rowSpan);
            dest.writeInt(position);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Adds the main image to the shared product fields.
     */
    public static class RelatedProductsModel extends BaseMPProductMode {
        public String main_image;
    }

    /**
     * Paging state starts at page 0 with no next page.
     */
    public static class PaginationMode extends BaseModel {
        public int next_page = 0;
        public int current_page = 0;
        public boolean has_next = false;
    }

    /**
     * Full product data: description, image URLs and size variants.
     */
    public static class ProductDetailDataModel extends BaseMPProductMode {
        public String details;
        public ArrayList<String> images;
        public ArrayList<VariantModel> variants;
    }

    /**
     * One size variant identified by a Long id.
     */
    public static class VariantModel extends BaseModel {
        public Long id;
        public String size;
    }

    public static class ColorModel extends BaseModel {
        public String color;
        public String hex_value;
    }

    /**
     * A page of orders together with its pagination state.
     */
    public static class MPMyOrdersModel extends BaseModel {
        public ArrayList<MPMyOrderModel> orders;
        public PaginationMode pagination;
    }

    /**
     * Order detail amounts arrive as strings here, unlike the BigDecimal amounts in
     * MPMyOrderModel.
     */
    public static class MPMyOrderDetailModel extends BaseModel {
        public String order_number;
        public String currency;
        public String subtotal;
        public String discount;
        public String delivery;
        public String total;
        public String main_image;
        public ArrayList<MPMyOrderProductsModel> products;
    }

    /**
     * Serializable order summary with BigDecimal amounts and its ordered products.
     */
    public static class MPMyOrderModel extends BaseModel implements Serializable {
        public String order_number;
        public String order_date;
        public BigDecimal subtotal;
        public BigDecimal delivery;
        public BigDecimal total;
        public String order_delivery_status;
        public String currency;
        public String main_image;
        public ArrayList<MPOrderedProductsModel> products;
    }

    /**
     * category starts non-null; other fields stay null unless sent.
     */
    public static class MPOrderedProductsModel extends BaseModel implements Serializable {
        public String product_id;
        public String store_name;
        public String category = "";
        public String brand_name;
        public String product_name;
        public String variant_name;
        public String color;
        public String currency;
        public BigDecimal price;
        public int quantity;
        public String main_image;
        public String order_number;
    }

    public static class MPMyOrderShipmentModel extends BaseModel {
        public String first_name;
        public Long id;
        public String last_name;
        public String address;
        public String country;
        public String state;
    }

    /**
     * price starts at zero so it is never null before the JSON fills it.
     */
    public static class MPMyOrderProductsModel extends BaseModel {
        public Long id;
        public String store_name;
        public int quantity;
        public BigDecimal price = new BigDecimal(0);
        public Long merchant_id;
        public String color;
        public String currency;
        public String main_image;
        public MPMyOrderShipmentModel delivery;
        public Long product_id;
    }

    /**
     * success is a boxed Boolean starting false; error and order stay null unless the response
     * includes them.
     */
    public static class MPCheckoutResultModel extends BaseModel implements Serializable {
        public Boolean success = false;
        public String checkout_token;
        public String redirect_url;
        public String redirect_msg;
        public int total_cart_items;
        public MPCheckoutResultErroMessageModel error;
        public MPMyOrderModel order;
    }

    /**
     * Error code and message returned with a failed checkout.
     */
    public static class MPCheckoutResultErroMessageModel extends BaseModel {
        public String code;
        public String message;
    }
}
