package app.util;

/**
 * Maps one value of type T to a value of type R through call.
 */
@FunctionalInterface
public interface Transformer<T, R> {

    /**
     * 转换方法
     *
     * @param data 源数据
     * @return 指定数据
     */

    R call(T data);
}
