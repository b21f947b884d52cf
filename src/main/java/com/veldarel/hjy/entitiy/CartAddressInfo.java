package com.veldarel.hjy.entitiy;

/** The cart's current delivery address: an address with its default flag. */
public class CartAddressInfo extends AddressEntity {
    private int is_default;

    public int getIs_default() {
        return is_default;
    }
}
