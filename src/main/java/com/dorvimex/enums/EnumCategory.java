/*
 * Maps each product category constant to a fixed integer id that is read through getCategoryID.
 */
package com.dorvimex.enums;

public enum EnumCategory {

	  POWER_PRODUCT_CONNECTORS(1),
	  EXTREME_POWER(2),
	  WTB_ROAD_MAP(3),
	  SLIM_STACK(4),
	  FFC_FPC_RIGHT_ANGLE(5),
	  RF_CONNECTORS(6),
	  MEMORY_CARD_SOCKETS(7),
	  CONSUMER_IO(8),
	  HIGH_SPEED_IO_PRODUCTS(9),
	  HIGH_SPEED_MEZZANINE_CONNECTORS(10),	
	
	  /**
	   * Ids skip 11 here and skip 20 after TRANSPORTATION_AUTOMOTIVE, so an id is not ordinal()+1;
	   * for example, BACK_PLANE_SYSTEMS has ordinal 10 but id 12.
	   */
	  BACK_PLANE_SYSTEMS(12),
	  ORTHOGONAL_BACK_PLANE_CONNECTOR(13),
	  MEMORY_MODULE_SOCKETS(14),
	  MODULAR_JACKS_AND_PLUGS(15),
	  EDGE_LINE_MEZZANINE_CONNECTORS(16),
	  STANDARD_ANTENNAS(17),
	  BRAD_MI_12(18),	
	
	
	  TRANSPORTATION_AUTOMOTIVE(19),
	
	  AUTO_BODY_ELECTRONICS(21),
	  AUTO_BODY_SAFETY_CHASSIS(22),
	  AUTO_IN_VEHICLE_NETWORK(23),
	  AUTO_POWER_TRAIN(24),

	  TRANSPORTATION_COMMERCIAL(25),
	  COMM_ELECTRIFICATION(26),
	  COMM_BODY_ELECTRONICS(27),
	  COMM_BODY_SAFETY_CHASSIS(28),
	  COMM_IN_VEHICLE_NETWORK(29),
	  COMM_POWER_TRAIN(30),
		
	SIGNAL_PRODUCTS(31),
	FIT_FAMILIES(32),
	MICROMINIATURE_W_TO_B(33),
	FFC_FPC_VERTICAL(34);
	
	/**
	 * Set once by the constructor; no two constants share an id.
	 */
	private int catId;
	
	private EnumCategory(int catId){
		this.catId=catId;		
	}
	
	public int getCategoryID() {
		return this.catId;
	}
}
