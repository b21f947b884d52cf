// Stand-in for ActiveAndroid's Configuration (not the real library): the database file and its model classes.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
	final Context context;
	final String databaseName;
	final int databaseVersion;
	final List<Class<? extends Model>> modelClasses;

	private Configuration(Builder builder) {
		context = builder.context;
		// Fixed; ActiveAndroid reads these from the manifest's AA_DB_NAME and AA_DB_VERSION, with
		// these as defaults.
		databaseName = "Application.db";
		databaseVersion = 1;
		modelClasses = new ArrayList<Class<? extends Model>>(builder.modelClasses);
	}

	public static class Builder {
		private final Context context;
		private final List<Class<? extends Model>> modelClasses = new ArrayList<Class<? extends Model>>();

		public Builder(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public Builder addModelClass(Class<? extends Model> modelClass) {
			modelClasses.add(modelClass);
			return this;
		}

		public Configuration create() {
			return new Configuration(this);
		}
	}
}
