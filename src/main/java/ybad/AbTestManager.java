/*
 * Puts the user into one weighted A/B test group on the first call and saves the choice in private
 * shared preferences. Every later call returns the saved id. getGroupId checks a first-run flag
 * and, on the first run, asks randomGroupId for a weighted pick such as "_2", or an empty string
 * when the weights are missing or malformed.
 */
package ybad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Random;

public class AbTestManager {
    public static String getGroupId(Context context, String weights) {
        final SharedPreferences preferences = context.getSharedPreferences("ab_test_manager_config", Context.MODE_PRIVATE);
        //判断是否是第一次打开此应用 true是第一次  false 不是第一次
        boolean isFirstOpen = preferences.getBoolean("test_first_blood", true);
        // After the first call the weights are ignored; changing them never moves an existing
        // user.
        if (isFirstOpen) {
            // An empty pick is saved too and the flag is still cleared, so that user keeps the
            // empty id from then on.
            String random = randomGroupId(weights);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("test_first_blood", false);
            editor.putString("group_id", random);
            // apply updates the in-memory preferences at once, so the next call already sees the
            // cleared flag.
            editor.apply();
            return random;
        } else {
            //非第一次打开，返回sp中保存的groupId
            return preferences.getString("group_id", "");
        }
    }

    /**
     * 随机函数
     * weights: 权重的字符串，诸如： "1,2,3",  代表分为3组，每组权重分别为1,2,3(按顺序)
     *
     * @return 随机的一个id字符串，诸如"_1"， "_2", "_3".
     * <p>
     */
    private static String randomGroupId(String weights) {
        try {
            if (weights == null || "".equals(weights)) {
                return "";
            } else {
                //统计总的概率条数
                String[] split = weights.split(",");
                // parseInt throws on a blank or non-numeric part such as the middle of "1,,2", and
                // the catch turns that into an empty id.
                int[] splitNums = new int[split.length];
                int total = 0;
                for (int i = 0; i < splitNums.length; i++) {
                    splitNums[i] = Integer.parseInt(split[i]);
                    total += splitNums[i];
                }

                //构造随机数量，范围在1-total
                int result = new Random().nextInt(total) + 1;
                int max = 0;
                int returnId = 0;
                for (int i = 0; i < splitNums.length; i++) {
                    max += splitNums[i];
                    // 需要找到数据属于哪个区间
                    if (result <= max) {
                        returnId = i + 1;
                        break;
                    }
                }
                if (returnId == 0) {
                    return "";
                } else {
                    return "_" + returnId;
                }

            }
        } catch (Exception e) {
            Log.e("ABTest", "genRandomGroupId: ", e);
            return "";
        }
    }
}
