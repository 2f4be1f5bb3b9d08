/*
 * Weather data as two nested objects: weather0 gives a temperature and an icon logo, and city
 * gives the city's name. The fields have getters only, so they are filled reflectively.
 */
package tsou.lib.bean;

/** Today's weather for the app's city. */
public class WeatherJsonBean {
	private Weather weather0;
	private City city;

	public Weather getWeather0() {
		return weather0;
	}

	public City getCity() {
		return city;
	}

	public static class Weather {
		private String temperature;
		private String logo;

		public String getTemperature() {
			return temperature;
		}

		public String getLogo() {
			return logo;
		}
	}

	public static class City {
		private String city;

		public String getCity() {
			return city;
		}
	}
}
