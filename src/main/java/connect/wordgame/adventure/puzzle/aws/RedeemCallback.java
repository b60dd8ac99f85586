package connect.wordgame.adventure.puzzle.aws;

import connect.wordgame.adventure.puzzle.json.PythonDict;

/**
 * 兑换回调接口
 * 用于处理兑换码验证的各种结果
 */
public interface RedeemCallback {
    /**
     * 兑换成功
     *
     * @param data 返回的数据包 PythonDict
     */
    void onRedeemSuccess(PythonDict data);

    /**
     * 兑换失败：兑换码不存在
     */
    void onRedeemFailureInvalidCode();

    /**
     * 兑换失败：兑换码已被使用
     */
    void onRedeemFailureUsed();

    /**
     * 兑换失败：网络或其他错误
     */
    void onRedeemFailureNetwork();
}
