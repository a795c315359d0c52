/*
 * Checks that OrderStatusMapper.getStatusText reads its first argument as the conversion type and
 * its second as a status code.
 */
package app.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrderStatusMapperTest {

    @Test
    public void eachConversionTypeHasItsOwnTable() {
        // Status "2" gives 待领取 under type 1 but 兑换中 under type 3, so the type selects the table.
        assertEquals("待领取", OrderStatusMapper.getStatusText("1", "2"));
        assertEquals("已过期", OrderStatusMapper.getStatusText("1", "9"));
        assertEquals("兑换中", OrderStatusMapper.getStatusText("3", "2"));
        assertEquals("兑换失败", OrderStatusMapper.getStatusText("2", "10"));
        assertEquals("待收货", OrderStatusMapper.getStatusText("5", "3"));
        assertEquals("已收货", OrderStatusMapper.getStatusText("4", "4"));
    }

    @Test
    public void unknownCodesGiveEmptyText() {
        // An unknown pair, an unknown type and a null status all give an empty string.
        assertEquals("", OrderStatusMapper.getStatusText("1", "3"));
        assertEquals("", OrderStatusMapper.getStatusText("6", "2"));
        assertEquals("", OrderStatusMapper.getStatusText("4", null));
    }
}
