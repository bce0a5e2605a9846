/*
 * Shows the products and free gifts of an order in one list. onCreate reads two serialized
 * ArrayLists from the intent and turns each product, then each gift, into an Item. It hands all
 * the Items to a CommonListAdapter that fills each row with image, title, price times quantity and
 * a points label. Gifts get a "【赠品】" (gift) prefix, a price of 0 and is_score 1.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.view._BaseListView;

import java.util.ArrayList;
import java.util.List;

public class OrderProductListActivity extends _BaseActivity {
    /**
     * The caller must put an ArrayList under each key; a missing extra passes null to addAll,
     * which throws.
     */
    public final static String KEY_PRODUCT_LIST = "KEY_PRODUCT_LIST";
    public final static String KEY_GIFT_LIST = "KEY_GIFT_LIST";


    private List<ShoppingCard> list = new ArrayList<>();
    private List<Promotion.Line.GiftBean> giftBeanArrayList = new ArrayList<>();
    /**
     * Products come first in this list, followed by gifts, and that is the order the rows appear
     * in.
     */
    private List<Item> data = new ArrayList<>();


    @Bind(R.id.listView)
    _BaseListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product_list);
        // Binding comes after setContentView so that listView exists when the adapter is set at
        // the end of onCreate.
        ButterKnife.bind(this);

        // 获取商品
        list.addAll((ArrayList<ShoppingCard>) getIntent().getSerializableExtra(KEY_PRODUCT_LIST));
        // 获取赠品
        giftBeanArrayList.addAll((ArrayList<Promotion.Line.GiftBean>) getIntent().getSerializableExtra(KEY_GIFT_LIST));

        // 设置数据集
        for (int i = 0; i < list.size(); i++) {
            ShoppingCard product = list.get(i);
            data.add(new Item(product.getImageSplit()
                    , product.getProduct_name()
                    , product.getPrice()
                    , product.getSale_qty_std()
                    , product.getIs_score()));
        }

        // 设置赠品
        for (int i = 0; i < giftBeanArrayList.size(); i++) {
            Promotion.Line.GiftBean product = giftBeanArrayList.get(i);
            // The fixed values make a gift row show "¥0.0 X qty" and hide the points label.
            data.add(new Item(product.getImageUrl()
                    , "【赠品】" + product.getProduct_name()
                    , 0
                    , product.getGift_qty_std()
                    , 1));
        }

        listView.setAdapter(new CommonListAdapter<Item>(this, data, R.layout.item_order_product) {
            @Override
            public void doView(CommonViewHolder holder, Item item) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                ImagerLoader.setImage(item.getImage(), imageView);
                holder.setText(R.id.tv_title, item.getTitle());
                // price is a double, so the text reads for example "¥12.5 X 3", and a whole price
                // of 12 prints as "¥12.0 X 3".
                holder.setText(R.id.tv_count, "¥" + item.getPrice() + " X " + item.getSale_qty_std());
                TextView tvScore = (TextView) holder.getView(R.id.tv_used_point);
                // is_score 1 hides the label but keeps its space, because the view is made
                // INVISIBLE and not GONE; any other value shows it.
                if (item.getIs_score() == 1) {
                    tvScore.setVisibility(View.INVISIBLE);
                } else {
                    tvScore.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Row model shared by products and gifts. Its values are taken once at construction from a
     * ShoppingCard or a GiftBean.
     */
    private class Item {
        private String image;
        private String title;
        private double price;
        private int sale_qty_std;
        private int is_score;

        public Item(String image, String title, double price, int sale_qty_std, int is_score) {
            this.image = image;
            this.title = title;
            this.price = price;
            this.sale_qty_std = sale_qty_std;
            this.is_score = is_score;
        }

        public int getIs_score() {
            return is_score;
        }

        public void setIs_score(int is_score) {
            this.is_score = is_score;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getSale_qty_std() {
            return sale_qty_std;
        }

        public void setSale_qty_std(int sale_qty_std) {
            this.sale_qty_std = sale_qty_std;
        }
    }
}
