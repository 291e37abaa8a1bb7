/*
 * Plain mutable holder for one config item's three values, filled by its constructor.
 */
package ybad;

/**
 * 一项远端配置：字段名、类型（int/string/bool）和校验标记
 */
public class RemoteConfigItem {
    public String name;
    public String type;
    public int flags;

    public RemoteConfigItem(String name, String type, int flags) {
        this.name = name;
        this.type = type;
        this.flags = flags;
    }
}
