// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.result.AddressComponent (the
// divisions an address lies in), part of the address answers.
package com.tencent.lbssearch.object.result;

public class AddressComponent {
    public String province;
    public String city;
    public String district;
}
