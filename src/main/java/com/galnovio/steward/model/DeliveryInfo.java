package com.galnovio.steward.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * What an order of this customer at this station may choose: addresses, delivery types, and the
 * ordering time slots, each with the delivery times offered to orders placed in it.
 */
public class DeliveryInfo implements Serializable {
    private ArrayList<AddressBean> customer_address;
    private ArrayList<DeliveryType> delivery_type;
    /**
     * Ordering time slots; start_time and end_time are times of day, "HH:mm" or "HH:mm:ss".
     */
    private ArrayList<DeliveryTime> time;

    public List<AddressBean> getCustomer_address() {
        return customer_address;
    }

    /**
     * The address marked is_default 1, or null when none is.
     */
    public AddressBean getDefaultAddress() {
        for (AddressBean address : customer_address) {
            if (address.getIs_default() == 1) return address;
        }
        return null;
    }

    public ArrayList<DeliveryType> getDelivery_type() {
        return delivery_type;
    }

    public List<DeliveryTime> getTimeList() {
        return time;
    }

    /**
     * The slot open now, or null when ordering is closed.
     */
    public DeliveryTime getTime() {
        return getTime(System.currentTimeMillis());
    }

    /**
     * The first slot open at the given moment (start inclusive, end exclusive; a slot whose end is
     * not after its start runs over midnight), or null when none is.
     */
    public DeliveryTime getTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        for (DeliveryTime slot : time) {
            int start = secondsOfDay(slot.getStart_time());
            int end = secondsOfDay(slot.getEnd_time());
            boolean open = start < end ? now >= start && now < end : now >= start || now < end;
            if (open) return slot;
        }
        return null;
    }

    private static int secondsOfDay(String time) {
        String[] parts = time.trim().split(":");
        int seconds = 0;
        for (int i = 0; i < 3; i++) {
            seconds = seconds * 60 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return seconds;
    }

    public static class AddressBean implements Serializable {
        private int id;
        private String receiver;
        private String mobile;
        private String address;
        private int is_default;

        public int getId() {
            return id;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public int getIs_default() {
            return is_default;
        }
    }

    /**
     * value is sent as the order's delivery_mode (1 logistics, else pick-up).
     */
    public static class DeliveryType implements Serializable {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    public static class DeliveryTime implements Serializable {
        private String start_time;
        private String end_time;
        private ArrayList<DetailBean> detail;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public ArrayList<DetailBean> getDetail() {
            return detail;
        }

        /**
         * A delivery time: timeAt is its label, timeType and dayAt go with the order.
         */
        public static class DetailBean implements Serializable {
            private String timeAt;
            private int timeType;
            private String dayAt;

            public String getTimeAt() {
                return timeAt;
            }

            public int getTimeType() {
                return timeType;
            }

            public String getDayAt() {
                return dayAt;
            }
        }
    }
}
