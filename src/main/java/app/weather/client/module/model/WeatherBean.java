/*
 * Holds one city's weather as Gson fills it from JSON: a realtime reading with pollutant values,
 * hourly items and daily items, each able to carry an AQI object. Every part shares the BeanAqi
 * type, and each getAqiEnum turns its own AQI into an AqiLevel, giving UNKNOWN when the JSON had
 * no aqi object.
 */
package app.weather.client.module.model;

import java.util.List;

/**
 * Weather of one city as parsed from JSON: realtime, hourly and daily parts.
 */
public class WeatherBean {
    /**
     * A key absent from the JSON leaves its part null.
     */
    private BeanRealtime realtime;
    private BeanHourly hourly;
    private BeanDaily daily;

    public BeanRealtime getRealtime() {
        return realtime;
    }

    public BeanHourly getHourly() {
        return hourly;
    }

    public BeanDaily getDaily() {
        return daily;
    }

    public static class BeanRealtime {
        /**
         * Absent when the JSON realtime has no aqi, as in {"realtime":{}}; getAqiEnum then gives
         * UNKNOWN.
         */
        private BeanDaily.BeanItem.BeanAqi aqi;
        private double pm25;
        private double pm10;
        private double so2;
        private double no2;
        private double co;
        private double o3;
        private long date;

        public BeanDaily.BeanItem.BeanAqi getAqi() {
            return aqi;
        }

        public AqiLevel getAqiEnum() {
            return AqiLevel.of(aqi);
        }

        public double getPm25() {
            return pm25;
        }

        public double getPm10() {
            return pm10;
        }

        public double getSo2() {
            return so2;
        }

        public double getNo2() {
            return no2;
        }

        public double getCo() {
            return co;
        }

        public double getO3() {
            return o3;
        }

        public long getDate() {
            return date;
        }
    }

    public static class BeanHourly {
        private List<BeanItem> item;

        public List<BeanItem> getItem() {
            return item;
        }

        public static class BeanItem {
            private BeanDaily.BeanItem.BeanAqi aqi;
            /**
             * Epoch milliseconds of the hour, read from the JSON key date.
             */
            private long date;

            public BeanDaily.BeanItem.BeanAqi getAqi() {
                return aqi;
            }

            public AqiLevel getAqiEnum() {
                return AqiLevel.of(aqi);
            }

            public long getDate() {
                return date;
            }
        }
    }

    public static class BeanDaily {
        private List<BeanItem> item;

        public List<BeanItem> getItem() {
            return item;
        }

        public static class BeanItem {
            /**
             * Epoch milliseconds of the day, read from the JSON key time, not date as in hourly
             * items.
             */
            private long time;
            private BeanAqi aqi;

            public long getTime() {
                return time;
            }

            public BeanAqi getAqi() {
                return aqi;
            }

            public AqiLevel getAqiEnum() {
                return AqiLevel.of(aqi);
            }

            public static class BeanAqi {
                /**
                 * Stays 0.0 when the aqi object lacks value, which AqiLevel.of places in the good
                 * band.
                 */
                private double value;

                public double getValue() {
                    return value;
                }
            }
        }
    }
}
