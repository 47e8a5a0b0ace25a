/*
 * Bean of named string-list fields with one getter and one setter each and no other logic. Field
 * names keep the server's spelling exactly, with underscores and one capital, so a name-based JSON
 * binder such as Gson fills each field from the key with the identical spelling. Keys missing from
 * the input leave their fields null.
 */
package com.galroto.gradsubotica.repository.api.response;

import java.util.List;

/**
 * Class represents all entities needed  for klasa oglasa.
 */
public class CustomFields {
    /**
     * Fields have package access, so classes in this package can read or assign them directly and
     * bypass the accessors.
     */
    List<String> pizabran;
    /**
     * Underscored names must keep their underscore. Renaming a field without an annotation would
     * stop it binding to its key.
     */
    List<String> ratings_users;
    List<String> ratings_score;
    List<String> ratings_average;
    List<String> views;

    /**
     * No field is initialised, so each one stays null until it is set or bound.
     */
    List<String> dizabran;
    List<String> gs_slike;
    List<String> gs_vreme;
    List<String> gs_mesto;
    List<String> gs_imgadv;
    List<String> izabran;
    List<String> snizenje;
    List<String> lokacija;
    List<String> sobe;
    List<String> povrsina;
    List<String> povrsina_placa;
    /**
     * Cena is the only capitalised field; its key must match that case, and lowercasing the field
     * would leave it null under name-based binding.
     */
    List<String> Cena;
    /**
     * Every value, including ones used as numbers, is typed as a list of strings. Any parsing is
     * up to the caller, who must check for null and for an empty list before reading index 0.
     */
    List<String> vrsta;
    List<String> tip;
    List<String> imeiprezime;
    List<String> adresa;
    List<String> brtelefona;
    List<String> email;
    List<String> ebr;
    List<String> balkon;
    List<String> googlemap;
    List<String> status;
    List<String> add_feature;
    List<String> property_type;
    List<String> list_type;
    List<String> paid_amount;
    List<String> alive_days;
    List<String> paymentmethod;
    List<String> coupon_code;
    /**
     * As with every field, a value under this key that is not a JSON array of strings makes Gson
     * binding fail instead of producing null.
     */
    List<String> thumbnail_images;

    /**
     * Getters return the stored list itself, possibly null. Changes made through that list alter
     * this object.
     */
    public List<String> getPizabran() {
        return pizabran;
    }

    /**
     * Setters store the passed reference as is, including null, and never copy it.
     */
    public void setPizabran(List<String> pizabran) {
        this.pizabran = pizabran;
    }

    public List<String> getRatings_users() {
        return ratings_users;
    }

    public void setRatings_users(List<String> ratings_users) {
        this.ratings_users = ratings_users;
    }

    public List<String> getRatings_score() {
        return ratings_score;
    }

    public void setRatings_score(List<String> ratings_score) {
        this.ratings_score = ratings_score;
    }

    public List<String> getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(List<String> ratings_average) {
        this.ratings_average = ratings_average;
    }

    public List<String> getViews() {
        return views;
    }

    public void setViews(List<String> views) {
        this.views = views;
    }

    public List<String> getDizabran() {
        return dizabran;
    }

    public void setDizabran(List<String> dizabran) {
        this.dizabran = dizabran;
    }

    public List<String> getGs_slike() {
        return gs_slike;
    }

    public void setGs_slike(List<String> gs_slike) {
        this.gs_slike = gs_slike;
    }

    public List<String> getGs_vreme() {
        return gs_vreme;
    }

    public void setGs_vreme(List<String> gs_vreme) {
        this.gs_vreme = gs_vreme;
    }

    public List<String> getGs_mesto() {
        return gs_mesto;
    }

    public void setGs_mesto(List<String> gs_mesto) {
        this.gs_mesto = gs_mesto;
    }

    public List<String> getGs_imgadv() {
        return gs_imgadv;
    }

    public void setGs_imgadv(List<String> gs_imgadv) {
        this.gs_imgadv = gs_imgadv;
    }

    public List<String> getIzabran() {
        return izabran;
    }

    public void setIzabran(List<String> izabran) {
        this.izabran = izabran;
    }

    public List<String> getSnizenje() {
        return snizenje;
    }

    public void setSnizenje(List<String> snizenje) {
        this.snizenje = snizenje;
    }

    public List<String> getLokacija() {
        return lokacija;
    }

    public void setLokacija(List<String> lokacija) {
        this.lokacija = lokacija;
    }

    public List<String> getSobe() {
        return sobe;
    }

    public void setSobe(List<String> sobe) {
        this.sobe = sobe;
    }

    public List<String> getPovrsina() {
        return povrsina;
    }

    public void setPovrsina(List<String> povrsina) {
        this.povrsina = povrsina;
    }

    public List<String> getPovrsina_placa() {
        return povrsina_placa;
    }

    public void setPovrsina_placa(List<String> povrsina_placa) {
        this.povrsina_placa = povrsina_placa;
    }

    public List<String> getCena() {
        return Cena;
    }

    /**
     * Assigns Cena without this because the parameter cena differs only in case; naming the
     * parameter Cena would make it assign to itself.
     */
    public void setCena(List<String> cena) {
        Cena = cena;
    }

    public List<String> getVrsta() {
        return vrsta;
    }

    public void setVrsta(List<String> vrsta) {
        this.vrsta = vrsta;
    }

    public List<String> getTip() {
        return tip;
    }

    public void setTip(List<String> tip) {
        this.tip = tip;
    }

    public List<String> getImeiprezime() {
        return imeiprezime;
    }

    public void setImeiprezime(List<String> imeiprezime) {
        this.imeiprezime = imeiprezime;
    }

    public List<String> getAdresa() {
        return adresa;
    }

    public void setAdresa(List<String> adresa) {
        this.adresa = adresa;
    }

    public List<String> getBrtelefona() {
        return brtelefona;
    }

    public void setBrtelefona(List<String> brtelefona) {
        this.brtelefona = brtelefona;
    }

    public List<String> getEmail() {
        return email;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }

    /**
     * Like all accessors here, this pair touches exactly one field. A new field needs its own
     * getter and setter in the same style.
     */
    public List<String> getEbr() {
        return ebr;
    }

    public void setEbr(List<String> ebr) {
        this.ebr = ebr;
    }

    public List<String> getBalkon() {
        return balkon;
    }

    public void setBalkon(List<String> balkon) {
        this.balkon = balkon;
    }

    public List<String> getGooglemap() {
        return googlemap;
    }

    public void setGooglemap(List<String> googlemap) {
        this.googlemap = googlemap;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public List<String> getAdd_feature() {
        return add_feature;
    }

    public void setAdd_feature(List<String> add_feature) {
        this.add_feature = add_feature;
    }

    public List<String> getProperty_type() {
        return property_type;
    }

    public void setProperty_type(List<String> property_type) {
        this.property_type = property_type;
    }

    public List<String> getList_type() {
        return list_type;
    }

    public void setList_type(List<String> list_type) {
        this.list_type = list_type;
    }

    public List<String> getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(List<String> paid_amount) {
        this.paid_amount = paid_amount;
    }

    public List<String> getAlive_days() {
        return alive_days;
    }

    public void setAlive_days(List<String> alive_days) {
        this.alive_days = alive_days;
    }

    public List<String> getPaymentmethod() {
        return paymentmethod;
    }

    public void setPaymentmethod(List<String> paymentmethod) {
        this.paymentmethod = paymentmethod;
    }

    public List<String> getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(List<String> coupon_code) {
        this.coupon_code = coupon_code;
    }

    public List<String> getThumbnail_images() {
        return thumbnail_images;
    }

    /**
     * Last setter. Like the others, it keeps the caller's list reference, so later edits to that
     * list show up here.
     */
    public void setThumbnail_images(List<String> thumbnail_images) {
        this.thumbnail_images = thumbnail_images;
    }
}
