/*
 * Maps equipment ids to label string resources, and converts a possibly null id back to a
 * constant, falling back to all.
 */
package com.ralberex.api.type;

import com.ralberex.mobile.R;

public enum Equipment {
	/**
	 * Constants are not listed in id order. The ids cover 0 to 14 except 12, so an id of 12
	 * matches nothing.
	 */
	all(0, R.string.all),
	Bands(9, R.string.equip_bands),
	Barbell(2, R.string.equip_barbell),
	Body(5, R.string.equip_body),
	Cable(4, R.string.equip_cable),
	Dumbell(1, R.string.equip_dumbell),
	ExBall(7, R.string.equip_exball),
	EZCurl(11, R.string.equip_ezcurl),
	FoamRoll(14, R.string.equip_foamroll),
	Kettlebell(10, R.string.equip_kettle),
	Machine(6, R.string.equip_machine),
	MedBall(13, R.string.equip_medball),
	None(8, R.string.equip_none),
	Other(3, R.string.equip_other);
		

	private int labelResource;
	private int id;

	private Equipment(int ID, int resource){
		this.id = ID;
		this.labelResource = resource;
	}

	public int getId() {
		return id;
	}
	
	public int getLabelResource(){
		return labelResource;
	}

	/**
	 * A null id, or one with no constant such as 12, returns all rather than null.
	 */
	public static Equipment getEnumById(Integer idToAttempt) {
		Equipment returnEquip = all;

		// The null check has to come first, because the comparison below unboxes idToAttempt, and
		// unboxing null would throw.
		if (idToAttempt != null) {
			for (Equipment equipItem : Equipment.values()) {
				if (equipItem.id == idToAttempt) {
					returnEquip = equipItem;
					break;
				}
			}
		}
		return returnEquip;
	}
}
