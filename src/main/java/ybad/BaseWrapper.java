package ybad;

public abstract class BaseWrapper extends Wrapper implements Holder {
    /**
     * 空构造，为了继承
     */
    public BaseWrapper() {
    }

    /**
     * 构造，传入对象
     * @param object 对象
     */
    public BaseWrapper(Object object) {
        // Hands the wrapped object to Wrapper unchanged.
        super(object);
    }
}
