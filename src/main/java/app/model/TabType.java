package app.model;

/**
 * The kinds of tab. All, Calendar and Settings are the fixed tabs; Custom tabs carry a label name.
 * code is what the database stores in tab_info.type.
 */
public enum TabType {
    All(0),
    Calendar(1),
    Custom(2),
    Settings(3);

    public final int code;

    TabType(int code) {
        this.code = code;
    }
}
