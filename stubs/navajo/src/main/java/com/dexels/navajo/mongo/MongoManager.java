/*
 * Stands in for the Navajo platform's MongoManager: hands out named clients over one driver
 * client to the connection string it is given.
 */
package com.dexels.navajo.mongo;

import com.dexels.navajo.mongo.client.MongoClient;
import com.mongodb.client.MongoClients;

public class MongoManager {

	private final com.mongodb.client.MongoClient driverClient;

	public MongoManager(String connectionString) {
		this.driverClient = MongoClients.create(connectionString);
	}

	public MongoClient getMongoClient(String name) {
		return new MongoClient(driverClient.getDatabase(name));
	}
}
