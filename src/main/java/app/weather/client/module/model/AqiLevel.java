/*
 * Maps an AQI reading to a band with a short name, a long name, advice text and an ARGB color. It
 * finds the band by scanning the constants in declaration order for the first whose upper bound
 * holds the value.
 */
package app.weather.client.module.model;

/**
 * China's six AQI bands, each up to its max value, and UNKNOWN when there is no value.
 */
public enum AqiLevel {
    good(50, "优", "优", "空气质量令人满意，基本无空气污染", 0xff1dc692),
    satisfactory(100, "良", "良", "空气质量可接受，极少数异常敏感人群应减少户外活动", 0xfff09f3f),
    moderate(150, "轻度", "轻度污染", "易感人群症状轻度加剧，儿童、老人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼", 0xffe87e44),
    unhealthy(200, "中度", "中度污染", "易感人群症状进一步加剧，一般人群适量减少户外运动", 0xffe56e5b),
    verypoor(300, "重度", "重度污染", "健康人群普遍出现症状，一般人群减少户外运动", 0xff7a6ad9),
    /**
     * Double.MAX_VALUE makes this band catch every finite value above 300, so of never reaches
     * UNKNOWN for a finite value.
     */
    hazardous(Double.MAX_VALUE, "严重", "严重污染", "健康人群出现明显症状，一般人群避免户外活动", 0xffdc5b76),
    UNKNOWN(Double.NaN, "未知", "未知", "暂无空气质量数据", 0xff999999);

    private final double max;
    private final String names;
    private final String nameLong;
    private final String desc;
    private final int color;

    AqiLevel(double max, String names, String nameLong, String desc, int color) {
        this.max = max;
        this.names = names;
        this.nameLong = nameLong;
        this.desc = desc;
        this.color = color;
    }

    /**
     * The band of the AQI, or UNKNOWN when there is none.
     */
    public static AqiLevel of(WeatherBean.BeanDaily.BeanItem.BeanAqi aqi) {
        if (aqi != null) {
            for (AqiLevel level : values()) {
                // Each max is inclusive and the order matters: 57.9 fails good (50) and matches
                // satisfactory (100), while 50 is good and 51 is satisfactory. A NaN value matches
                // no band, UNKNOWN included, and falls through to the return below.
                if (aqi.getValue() <= level.max) return level;
            }
        }
        return UNKNOWN;
    }

    public String getNames() {
        return names;
    }

    public String getNameLong() {
        return nameLong;
    }

    public String getDesc() {
        return desc;
    }

    public int getColor() {
        return color;
    }
}
