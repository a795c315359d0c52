/*
 * Maps a pair of string status codes to a display label. antiqueStatus chooses one of three lookup
 * tables, and orderStatus is then matched within that table. An unknown code at either step yields
 * an empty string rather than null. For example, ("3", "10") goes to handleExchanged and returns
 * its third label.
 */
package app.util;

public class OrderStatusMapper {

    public static String getStatusText(String antiqueStatus, String orderStatus) {
        // A String switch throws NullPointerException when antiqueStatus is null. A null
        // orderStatus is harmless, because each helper calls equals on the literal.
        switch (antiqueStatus) {
            case "1":
                return handleSubmitOrApproved(orderStatus);
            case "2":
            case "3":
                return handleExchanged(orderStatus);
            case "4":
            case "5":
                return handleReceivedOrCompleted(orderStatus);
            default:
                return "";
        }
    }

    private static String handleSubmitOrApproved(String orderStatus) {
        if ("2".equals(orderStatus)) return "待领取";
        if ("4".equals(orderStatus)) return "已领取";
        if ("9".equals(orderStatus)) return "已过期";
        return "";
    }

    private static String handleReceivedOrCompleted(String orderStatus) {
        if ("2".equals(orderStatus)) return "待发货";
        if ("3".equals(orderStatus)) return "待收货";
        if ("4".equals(orderStatus)) return "已收货";
        return "";
    }

    private static String handleExchanged(String orderStatus) {
        if ("2".equals(orderStatus)) return "兑换中";
        if ("4".equals(orderStatus)) return "已兑换";
        if ("10".equals(orderStatus)) return "兑换失败";
        return "";
    }
}
