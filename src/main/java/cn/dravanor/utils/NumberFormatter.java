/*
 * Formats counts for display: 10000 and above become tenths of 万, e.g. 12345 gives 1.2万.
 * formatCount returns an empty string for zero and negatives. formatNumberToZero shows negatives
 * as 0 and keeps 0.
 */
package cn.dravanor.utils;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String formatCount(int num) {
        String num_str = num + "";
        if(num > 10000 || (num == 10000)){
            double f_x = num/10000.0;
            DecimalFormat    df   = new DecimalFormat("#0.0");
            num_str = df.format(f_x) + "万";
        }else if(num < 0 || (num == 0)){
            num_str = "";
        }
        return num_str;
    }
    public static String formatNumberToZero(int num) {
        String num_str = num + "";
        if(num > 10000 || (num == 10000)){
            double f_x = num/10000.0;
            DecimalFormat    df   = new DecimalFormat("#0.0");
            num_str = df.format(f_x) + "万";
        }else if(num < 0){
            num_str = "0";
        }
        return num_str;
    }
}
