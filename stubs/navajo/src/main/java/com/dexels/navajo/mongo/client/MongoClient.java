/*
 * Stands in for the Navajo platform's named MongoClient: the driver's database of that name.
 */
package com.dexels.navajo.mongo.client;

import com.mongodb.client.MongoDatabase;

public class MongoClient {

	private final MongoDatabase database;

	public MongoClient(MongoDatabase database) {
		this.database = database;
	}

	public MongoDatabase getMongoDatabase() {
		return database;
	}
}
