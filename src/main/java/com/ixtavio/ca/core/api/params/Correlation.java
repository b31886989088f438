/*
 * Weather context value object. The Builder collects a temperature, a weather type and a string
 * map describing that type, and build copies those fields into a new Correlation whose fields are
 * final. Any value never set stays null, which is why every getter is nullable.
 */
package com.ixtavio.ca.core.api.params;

import androidx.annotation.Nullable;

import java.util.Map;

public class Correlation {
    private final Integer temperature;
    private final Integer weather;
    private final Map<String, String> weatherInfo;

    private Correlation(Builder builder) {
        this.weather = builder.weather;
        this.temperature = builder.temperature;
        // The map is kept by reference, so it is shared with the builder and the caller, and later
        // changes to it are visible here.
        this.weatherInfo = builder.weatherInfo;
    }

    /**
     * 获取天气温度
     *
     * @return 温度
     */
    @Nullable
    public Integer getTemperature() {
        return temperature;
    }

    /**
     * 获取天气类型
     *
     * @return 天气类型
     */
    @Nullable
    public Integer getWeather() {
        return weather;
    }

    /**
     * 获取天气对类型的解释（字符串映射）
     *
     * @return 天气描述
     */
    @Nullable
    public Map<String, String> getWeatherInfo() {
        return weatherInfo;
    }

    @Override
    public String toString() {
        return "Correlation{" +
                "weather=" + weather +
                ", temperature=" + temperature +
                ", weatherInfo=" + weatherInfo +
                '}';
    }

    public static final class Builder {
        private Integer weather;
        private Integer temperature;
        private Map<String, String> weatherInfo;

        public Builder() {
        }

        /**
         * The builder can be reused; each build snapshots the current field values, though the map
         * itself stays shared.
         */
        public Correlation build() {
            return new Correlation(this);
        }

        /**
         * 设置天气温度
         *
         * @param temperature 温度
         */
        public Builder setTemperature(Integer temperature) {
            this.temperature = temperature;
            return this;
        }

        /**
         * 设置天气类型
         *
         * @param weather 天气类型
         */
        public Builder setWeather(Integer weather) {
            this.weather = weather;
            return this;
        }

        /**
         * 设置天气对类型的解释（字符串映射）
         *
         * @param weatherInfo 天气描述
         */
        public Builder setWeatherInfo(Map<String, String> weatherInfo) {
            this.weatherInfo = weatherInfo;
            return this;
        }
    }
}
