/*
 * Holds one beach record built from a row of text columns, with descriptive strings, 32 amenity
 * flags, a town link, image ids, a vote and a free-form extras map. readFrom fills the fields from
 * a cleaned column array, turning blank cells into null and yes/no columns into true or null.
 * getCapabilities and setCapabilities pack the 32 flags into a string of '0' and '1' characters
 * and back, and both must keep the same flag order. The flag fields are marked @JsonIgnore, so
 * under Jackson's default bean mapping that string, exposed as the capabilities property, is how
 * they appear in JSON. matches, getJoinedNames, getFullPoliticalLocation and getDsVegetacionSpa
 * derive search hits and display text from the loaded fields.
 */
package com.normeno.playas.model;

import com.normeno.playas.service.model.BeachVote;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * readFrom is the overridden import method; the rest of the class is bean accessors, the
 * capabilities encoding and derived display values, all reading the same fields.
 */
public class Playa implements ImportModel, Serializable {
    private String id;
    private String coWinisis;
    private String coTragsa;

    /**
     * The three name fields are searched by matches and merged, without exact duplicates, by
     * getJoinedNames.
     */
    private String nombre;
    private String nombre2;
    private String nombre3;
    private String description;
    private String length;
    private String width;
    private String dsVariacAnchura;
    private String dsGradoAfluencia;
    private String dsGradoUrbaniza;
    private String dsPaseoMaritimoTipo;
    private String dsTipoArena;
    private String dsCondBano;

    private String dsVegLugar;
    private String dsActMediambTipo;
    private String dsTipoEstEvol;
    private String dsBanAzulFecha;
    private String dsSerVigilanciaDes;
    private String dsAuxEqpSalvamento;
    private String dsSenalPeligroTemp;
    private String dsTipoAcceso;
    private String dsAccesMedio;
    private String dsCarretera;
    private String dsAutobusTipo;
    private String dsAparcSeguridad, dsAparcPlazas;

    /**
     * Free-text remarks from column 60; matches searches this field as well as the names,
     * description, coComposicion and coHospital.
     */
    private String dsObservarciones;
    private String nmHuso;
    private String coIne;
    private String coIne2;
    private String coHospital;
    private String dsDistHospital;
    private String coPuertoDeport;
    private String dsDistPuerto;
    private String coComposicion;
    private String coFachada;
    private String coTipoZonaProt;
    private String coIsla;
    private String nmXDecimalGis;
    private String nmYDecimalGis;
    /**
     * These two GIS strings are excluded from JSON, while the decimal x and y GIS values above
     * them are not annotated and are serialized through their getters.
     */
    @JsonIgnore private String dsLongitudGis;
    @JsonIgnore private String dsLatitudGis;
    private String aemetLink;

    /**
     * getFullPoliticalLocation dereferences this town, its province and that province's region, so
     * all three must be set before it is called.
     */
    private Municipio town;
    /**
     * Package-private and mutable; getImages returns this same list, so changes made through the
     * getter change this beach.
     */
    List<Integer> images = new ArrayList<>();

    /**
     * Starts as a fresh BeachVote so a new beach never returns null from getVote, unless setVote
     * is later given null.
     */
    private BeachVote vote = new BeachVote();

    /**
     * A TreeMap keeps keys in sorted order and rejects null keys; setExtras can replace it with
     * any other Map, which then decides ordering and null handling.
     */
    Map<String, Object> extras = new TreeMap<>();

    private int commentCount;

    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoWinisis() {
        return coWinisis;
    }

    public void setCoWinisis(String coWinisis) {
        this.coWinisis = coWinisis;
    }

    public String getCoTragsa() {
        return coTragsa;
    }

    public void setCoTragsa(String coTragsa) {
        this.coTragsa = coTragsa;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre2() {
        return nombre2;
    }

    public void setNombre2(String nombre2) {
        this.nombre2 = nombre2;
    }

    public String getNombre3() {
        return nombre3;
    }

    public void setNombre3(String nombre3) {
        this.nombre3 = nombre3;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getDsVariacAnchura() {
        return dsVariacAnchura;
    }

    public void setDsVariacAnchura(String dsVariacAnchura) {
        this.dsVariacAnchura = dsVariacAnchura;
    }

    public String getDsGradoAfluencia() {
        return dsGradoAfluencia;
    }

    public void setDsGradoAfluencia(String dsGradoAfluencia) {
        this.dsGradoAfluencia = dsGradoAfluencia;
    }

    public String getDsGradoUrbaniza() {
        return dsGradoUrbaniza;
    }

    public void setDsGradoUrbaniza(String dsGradoUrbaniza) {
        this.dsGradoUrbaniza = dsGradoUrbaniza;
    }

    /**
     * The Boolean flag getters return null, true or false, but readFrom and setCapabilities only
     * ever store null or true; false can appear only through the setters.
     */
    public Boolean getBoPaseoMaritimo() {
        return boPaseoMaritimo;
    }

    public void setBoPaseoMaritimo(Boolean boPaseoMaritimo) {
        this.boPaseoMaritimo = boPaseoMaritimo;
    }

    public String getDsPaseoMaritimoTipo() {
        return dsPaseoMaritimoTipo;
    }

    public void setDsPaseoMaritimoTipo(String dsPaseoMaritimoTipo) {
        this.dsPaseoMaritimoTipo = dsPaseoMaritimoTipo;
    }

    public String getDsTipoArena() {
        return dsTipoArena;
    }

    public void setDsTipoArena(String dsTipoArena) {
        this.dsTipoArena = dsTipoArena;
    }

    public String getDsCondBano() {
        return dsCondBano;
    }

    public void setDsCondBano(String dsCondBano) {
        this.dsCondBano = dsCondBano;
    }

    public Boolean getBoFondeoBaliza() {
        return boFondeoBaliza;
    }

    public void setBoFondeoBaliza(Boolean boFondeoBaliza) {
        this.boFondeoBaliza = boFondeoBaliza;
    }

    public Boolean getSnNudista() {
        return snNudista;
    }

    public void setSnNudista(Boolean snNudista) {
        this.snNudista = snNudista;
    }

    /**
     * Unlike its neighbours this ds field is a Boolean, filled by fromYesNo from column 18 or by
     * bit 3 of the capabilities string; getDsVegetacionSpa renders it as text.
     */
    public Boolean getDsVegetacion() {
        return dsVegetacion;
    }

    public void setDsVegetacion(Boolean dsVegetacion) {
        this.dsVegetacion = dsVegetacion;
    }

    public String getDsVegLugar() {
        return dsVegLugar;
    }

    public void setDsVegLugar(String dsVegLugar) {
        this.dsVegLugar = dsVegLugar;
    }

    public Boolean getBoActMediamb() {
        return boActMediamb;
    }

    public void setBoActMediamb(Boolean boActMediamb) {
        this.boActMediamb = boActMediamb;
    }

    public String getDsActMediambTipo() {
        return dsActMediambTipo;
    }

    public void setDsActMediambTipo(String dsActMediambTipo) {
        this.dsActMediambTipo = dsActMediambTipo;
    }

    public Boolean getBoEstadoEvol() {
        return boEstadoEvol;
    }

    public void setBoEstadoEvol(Boolean boEstadoEvol) {
        this.boEstadoEvol = boEstadoEvol;
    }

    public String getDsTipoEstEvol() {
        return dsTipoEstEvol;
    }

    public void setDsTipoEstEvol(String dsTipoEstEvol) {
        this.dsTipoEstEvol = dsTipoEstEvol;
    }

    public Boolean getBoBanderaAzul() {
        return boBanderaAzul;
    }

    public void setBoBanderaAzul(Boolean boBanderaAzul) {
        this.boBanderaAzul = boBanderaAzul;
    }

    public String getDsBanAzulFecha() {
        return dsBanAzulFecha;
    }

    public void setDsBanAzulFecha(String dsBanAzulFecha) {
        this.dsBanAzulFecha = dsBanAzulFecha;
    }

    public Boolean getBoSerVigilancia() {
        return boSerVigilancia;
    }

    public void setBoSerVigilancia(Boolean boSerVigilancia) {
        this.boSerVigilancia = boSerVigilancia;
    }

    public String getDsSerVigilanciaDes() {
        return dsSerVigilanciaDes;
    }

    public void setDsSerVigilanciaDes(String dsSerVigilanciaDes) {
        this.dsSerVigilanciaDes = dsSerVigilanciaDes;
    }

    public Boolean getBoAuxEqpSalvamento() {
        return boAuxEqpSalvamento;
    }

    public void setBoAuxEqpSalvamento(Boolean boAuxEqpSalvamento) {
        this.boAuxEqpSalvamento = boAuxEqpSalvamento;
    }

    public String getDsAuxEqpSalvamento() {
        return dsAuxEqpSalvamento;
    }

    public void setDsAuxEqpSalvamento(String dsAuxEqpSalvamento) {
        this.dsAuxEqpSalvamento = dsAuxEqpSalvamento;
    }

    public Boolean getBoSenalPeligro() {
        return boSenalPeligro;
    }

    public void setBoSenalPeligro(Boolean boSenalPeligro) {
        this.boSenalPeligro = boSenalPeligro;
    }

    public String getDsSenalPeligroTemp() {
        return dsSenalPeligroTemp;
    }

    public void setDsSenalPeligroTemp(String dsSenalPeligroTemp) {
        this.dsSenalPeligroTemp = dsSenalPeligroTemp;
    }

    public String getDsTipoAcceso() {
        return dsTipoAcceso;
    }

    public void setDsTipoAcceso(String dsTipoAcceso) {
        this.dsTipoAcceso = dsTipoAcceso;
    }

    public Boolean getBoSenalAcceso() {
        return boSenalAcceso;
    }

    public void setBoSenalAcceso(Boolean boSenalAcceso) {
        this.boSenalAcceso = boSenalAcceso;
    }

    public Boolean getBoAccesibilidad() {
        return boAccesibilidad;
    }

    public void setBoAccesibilidad(Boolean boAccesibilidad) {
        this.boAccesibilidad = boAccesibilidad;
    }

    public String getDsAccesMedio() {
        return dsAccesMedio;
    }

    public void setDsAccesMedio(String dsAccesMedio) {
        this.dsAccesMedio = dsAccesMedio;
    }

    public Boolean getBoAccesoMinusv() {
        return boAccesoMinusv;
    }

    public void setBoAccesoMinusv(Boolean boAccesoMinusv) {
        this.boAccesoMinusv = boAccesoMinusv;
    }

    public String getDsCarretera() {
        return dsCarretera;
    }

    public void setDsCarretera(String dsCarretera) {
        this.dsCarretera = dsCarretera;
    }

    public Boolean getBoAutobus() {
        return boAutobus;
    }

    public void setBoAutobus(Boolean boAutobus) {
        this.boAutobus = boAutobus;
    }

    public String getDsAutobusTipo() {
        return dsAutobusTipo;
    }

    public void setDsAutobusTipo(String dsAutobusTipo) {
        this.dsAutobusTipo = dsAutobusTipo;
    }

    public Boolean getBoAparcamiento() {
        return boAparcamiento;
    }

    public void setBoAparcamiento(Boolean boAparcamiento) {
        this.boAparcamiento = boAparcamiento;
    }

    public String getDsAparcSeguridad() {
        return dsAparcSeguridad;
    }

    public void setDsAparcSeguridad(String dsAparcSeguridad) {
        this.dsAparcSeguridad = dsAparcSeguridad;
    }

    public String getDsAparcPlazas() {
        return dsAparcPlazas;
    }

    public void setDsAparcPlazas(String dsAparcPlazas) {
        this.dsAparcPlazas = dsAparcPlazas;
    }

    public Boolean getBoAseos() {
        return boAseos;
    }

    public void setBoAseos(Boolean boAseos) {
        this.boAseos = boAseos;
    }

    /**
     * Another Boolean despite the ds prefix, filled from column 44 or capabilities bit 16.
     */
    public Boolean getDsLavapies() {
        return dsLavapies;
    }

    public void setDsLavapies(Boolean dsLavapies) {
        this.dsLavapies = dsLavapies;
    }

    public Boolean getBoDuchas() {
        return boDuchas;
    }

    public void setBoDuchas(Boolean boDuchas) {
        this.boDuchas = boDuchas;
    }

    public Boolean getBoTelefono() {
        return boTelefono;
    }

    public void setBoTelefono(Boolean boTelefono) {
        this.boTelefono = boTelefono;
    }

    public Boolean getBoPapelera() {
        return boPapelera;
    }

    public void setBoPapelera(Boolean boPapelera) {
        this.boPapelera = boPapelera;
    }

    public Boolean getBoServLimpieza() {
        return boServLimpieza;
    }

    public void setBoServLimpieza(Boolean boServLimpieza) {
        this.boServLimpieza = boServLimpieza;
    }

    public Boolean getBoAlqSombrilla() {
        return boAlqSombrilla;
    }

    public void setBoAlqSombrilla(Boolean boAlqSombrilla) {
        this.boAlqSombrilla = boAlqSombrilla;
    }

    public Boolean getBoAlqHamaca() {
        return boAlqHamaca;
    }

    public void setBoAlqHamaca(Boolean boAlqHamaca) {
        this.boAlqHamaca = boAlqHamaca;
    }

    public Boolean getBoAlqNauticos() {
        return boAlqNauticos;
    }

    public void setBoAlqNauticos(Boolean boAlqNauticos) {
        this.boAlqNauticos = boAlqNauticos;
    }

    public Boolean getBoOfiTurismo() {
        return boOfiTurismo;
    }

    public void setBoOfiTurismo(Boolean boOfiTurismo) {
        this.boOfiTurismo = boOfiTurismo;
    }

    public Boolean getBoEstabComida() {
        return boEstabComida;
    }

    public void setBoEstabComida(Boolean boEstabComida) {
        this.boEstabComida = boEstabComida;
    }

    public Boolean getBoEstabBebida() {
        return boEstabBebida;
    }

    public void setBoEstabBebida(Boolean boEstabBebida) {
        this.boEstabBebida = boEstabBebida;
    }

    public Boolean getBoZonaInf() {
        return boZonaInf;
    }

    public void setBoZonaInf(Boolean boZonaInf) {
        this.boZonaInf = boZonaInf;
    }

    public Boolean getBoZonaDep() {
        return boZonaDep;
    }

    public void setBoZonaDep(Boolean boZonaDep) {
        this.boZonaDep = boZonaDep;
    }

    public Boolean getBoClubNau() {
        return boClubNau;
    }

    public void setBoClubNau(Boolean boClubNau) {
        this.boClubNau = boClubNau;
    }

    public Boolean getBoSubmarinismo() {
        return boSubmarinismo;
    }

    public void setBoSubmarinismo(Boolean boSubmarinismo) {
        this.boSubmarinismo = boSubmarinismo;
    }

    public Boolean getBoZonaSurf() {
        return boZonaSurf;
    }

    public void setBoZonaSurf(Boolean boZonaSurf) {
        this.boZonaSurf = boZonaSurf;
    }

    public String getDsObservarciones() {
        return dsObservarciones;
    }

    public void setDsObservarciones(String dsObservarciones) {
        this.dsObservarciones = dsObservarciones;
    }

    /**
     * Backed by a field excluded from JSON; readFrom fills it from column 61, and the y value,
     * huso, longitude and latitude follow in columns 62 to 65.
     */
    public String getNmCoordx() {
        return nmCoordx;
    }

    public void setNmCoordx(String nmCoordx) {
        this.nmCoordx = nmCoordx;
    }

    public String getNmCoordy() {
        return nmCoordy;
    }

    public void setNmCoordy(String nmCoordy) {
        this.nmCoordy = nmCoordy;
    }

    public String getNmHuso() {
        return nmHuso;
    }

    public void setNmHuso(String nmHuso) {
        this.nmHuso = nmHuso;
    }

    public String getDsLongitud() {
        return dsLongitud;
    }

    public void setDsLongitud(String dsLongitud) {
        this.dsLongitud = dsLongitud;
    }

    public String getDsLatitud() {
        return dsLatitud;
    }

    public void setDsLatitud(String dsLatitud) {
        this.dsLatitud = dsLatitud;
    }

    public String getCoIne() {
        return coIne;
    }

    public void setCoIne(String coIne) {
        this.coIne = coIne;
    }

    public String getCoIne2() {
        return coIne2;
    }

    public void setCoIne2(String coIne2) {
        this.coIne2 = coIne2;
    }

    public String getCoHospital() {
        return coHospital;
    }

    public void setCoHospital(String coHospital) {
        this.coHospital = coHospital;
    }

    public String getDsDistHospital() {
        return dsDistHospital;
    }

    public void setDsDistHospital(String dsDistHospital) {
        this.dsDistHospital = dsDistHospital;
    }

    public String getCoPuertoDeport() {
        return coPuertoDeport;
    }

    public void setCoPuertoDeport(String coPuertoDeport) {
        this.coPuertoDeport = coPuertoDeport;
    }

    public String getDsDistPuerto() {
        return dsDistPuerto;
    }

    public void setDsDistPuerto(String dsDistPuerto) {
        this.dsDistPuerto = dsDistPuerto;
    }

    public String getCoComposicion() {
        return coComposicion;
    }

    public void setCoComposicion(String coComposicion) {
        this.coComposicion = coComposicion;
    }

    public String getCoFachada() {
        return coFachada;
    }

    public void setCoFachada(String coFachada) {
        this.coFachada = coFachada;
    }

    public String getCoTipoZonaProt() {
        return coTipoZonaProt;
    }

    public void setCoTipoZonaProt(String coTipoZonaProt) {
        this.coTipoZonaProt = coTipoZonaProt;
    }

    public String getCoIsla() {
        return coIsla;
    }

    public void setCoIsla(String coIsla) {
        this.coIsla = coIsla;
    }

    public String getNmXDecimalGis() {
        return nmXDecimalGis;
    }

    public void setNmXDecimalGis(String nmXDecimalGis) {
        this.nmXDecimalGis = nmXDecimalGis;
    }

    public String getNmYDecimalGis() {
        return nmYDecimalGis;
    }

    public void setNmYDecimalGis(String nmYDecimalGis) {
        this.nmYDecimalGis = nmYDecimalGis;
    }

    public String getDsLongitudGis() {
        return dsLongitudGis;
    }

    public void setDsLongitudGis(String dsLongitudGis) {
        this.dsLongitudGis = dsLongitudGis;
    }

    public String getDsLatitudGis() {
        return dsLatitudGis;
    }

    public void setDsLatitudGis(String dsLatitudGis) {
        this.dsLatitudGis = dsLatitudGis;
    }

    /**
     * Filled from column 80, the last index readFrom reads, so an imported row needs at least 81
     * columns.
     */
    public String getDsUrlMagrama() {
        return dsUrlMagrama;
    }

    public void setDsUrlMagrama(String dsUrlMagrama) {
        this.dsUrlMagrama = dsUrlMagrama;
    }

    public String getAemetLink() {
        return aemetLink;
    }

    public void setAemetLink(String aemetLink) {
        this.aemetLink = aemetLink;
    }

    @Override
    public void readFrom(String[] fields) {
        // Cleans the caller's array in place before any field is read, so the caller sees the
        // trimmed, quote-free, null-for-empty values afterwards; a null element would throw
        // NullPointerException on trim.
        for (int i = 0; i != fields.length; ++i) {
            // Trimming happens before quote removal, so "  \"Cala\" " becomes "Cala", while "\" x
            // \"" becomes " x " with its inner spaces kept; a cell holding only quotes, such as
            // "\"\"", becomes empty and then null below.
            fields[i] = fields[i].trim().replace("\"", "");
            if (fields[i].length() == 0) {
                fields[i] = null;
            }
        }

        // Columns are taken by fixed position, so reordering the source columns silently shifts
        // every field; any array shorter than 81 entries throws ArrayIndexOutOfBoundsException
        // partway through, leaving the earlier fields already overwritten.
        id = fields[0];
        coWinisis = fields[1];
        coTragsa = fields[2];
        nombre = fields[3];
        nombre2 = fields[4];
        nombre3 = fields[5];
        description = fields[6];
        length = fields[7];
        width = fields[8];
        dsVariacAnchura = fields[9];
        dsGradoAfluencia = fields[10];
        dsGradoUrbaniza = fields[11];
        // Every yes/no column goes through fromYesNo, so a cleaned "No" or a blank cell becomes
        // null and any other text becomes true.
        boPaseoMaritimo = fromYesNo(fields[12]);
        dsPaseoMaritimoTipo = fields[13];
        dsTipoArena = fields[14];
        dsCondBano = fields[15];
        boFondeoBaliza = fromYesNo(fields[16]);
        snNudista = fromYesNo(fields[17]);
        dsVegetacion = fromYesNo(fields[18]);
        dsVegLugar = fields[19];
        boActMediamb = fromYesNo(fields[20]);
        dsActMediambTipo = fields[21];
        boEstadoEvol = fromYesNo(fields[22]);
        dsTipoEstEvol = fields[23];
        boBanderaAzul = fromYesNo(fields[24]);
        dsBanAzulFecha = fields[25];
        boSerVigilancia = fromYesNo(fields[26]);
        dsSerVigilanciaDes = fields[27];
        boAuxEqpSalvamento = fromYesNo(fields[28]);
        dsAuxEqpSalvamento = fields[29];
        boSenalPeligro = fromYesNo(fields[30]);
        dsSenalPeligroTemp = fields[31];
        dsTipoAcceso = fields[32];
        boSenalAcceso = fromYesNo(fields[33]);
        boAccesibilidad = fromYesNo(fields[34]);
        dsAccesMedio = fields[35];
        boAccesoMinusv = fromYesNo(fields[36]);
        dsCarretera = fields[37];
        boAutobus = fromYesNo(fields[38]);
        dsAutobusTipo = fields[39];
        boAparcamiento = fromYesNo(fields[40]);
        dsAparcSeguridad = fields[41];
        dsAparcPlazas = fields[42];
        boAseos = fromYesNo(fields[43]);
        dsLavapies = fromYesNo(fields[44]);
        boDuchas = fromYesNo(fields[45]);
        boTelefono = fromYesNo(fields[46]);
        boPapelera = fromYesNo(fields[47]);
        boServLimpieza = fromYesNo(fields[48]);
        boAlqSombrilla = fromYesNo(fields[49]);
        boAlqHamaca = fromYesNo(fields[50]);
        boAlqNauticos = fromYesNo(fields[51]);
        boOfiTurismo = fromYesNo(fields[52]);
        boEstabComida = fromYesNo(fields[53]);
        boEstabBebida = fromYesNo(fields[54]);
        boZonaInf = fromYesNo(fields[55]);
        boZonaDep = fromYesNo(fields[56]);
        boClubNau = fromYesNo(fields[57]);
        boSubmarinismo = fromYesNo(fields[58]);
        boZonaSurf = fromYesNo(fields[59]);
        dsObservarciones = fields[60];
        // Columns 61 to 65 hold coordinate data that is kept only in JSON-ignored fields.
        nmCoordx = fields[61];
        nmCoordy = fields[62];
        nmHuso = fields[63];
        dsLongitud = fields[64];
        dsLatitud = fields[65];
        coIne = fields[66];
        coIne2 = fields[67];
        coHospital = fields[68];
        dsDistHospital = fields[69];
        coPuertoDeport = fields[70];
        dsDistPuerto = fields[71];
        coComposicion = fields[72];
        coFachada = fields[73];
        coTipoZonaProt = fields[74];
        coIsla = fields[75];
        nmXDecimalGis = fields[76];
        nmYDecimalGis = fields[77];
        // Columns 78 and 79 also land in JSON-ignored fields, unlike the decimal GIS values read
        // just before them.
        dsLongitudGis = fields[78];
        dsLatitudGis = fields[79];
        dsUrlMagrama = fields[80];
    }

    /**
     * Sets each of the 32 flags from one character, index 0 for boPaseoMaritimo through index 31
     * for boZonaSurf; for example, "1" followed by thirty '0' characters and a final '1' sets
     * boPaseoMaritimo and boZonaSurf to true and every other flag to null. Characters after index
     * 31 are ignored and no other field is touched. The string must have at least 32 characters,
     * and a null argument throws NullPointerException.
     */
    public void setCapabilities(String capabilities) {
        boPaseoMaritimo = getCapability(capabilities, 0);
        boFondeoBaliza = getCapability(capabilities, 1);
        snNudista = getCapability(capabilities, 2);
        dsVegetacion = getCapability(capabilities, 3);
        boActMediamb = getCapability(capabilities, 4);
        boEstadoEvol = getCapability(capabilities, 5);
        boBanderaAzul = getCapability(capabilities, 6);
        boSerVigilancia = getCapability(capabilities, 7);
        boAuxEqpSalvamento = getCapability(capabilities, 8);
        boSenalPeligro = getCapability(capabilities, 9);
        boSenalAcceso = getCapability(capabilities, 10);
        boAccesibilidad = getCapability(capabilities, 11);
        boAccesoMinusv = getCapability(capabilities, 12);
        boAutobus = getCapability(capabilities, 13);
        boAparcamiento = getCapability(capabilities, 14);
        boAseos = getCapability(capabilities, 15);
        dsLavapies = getCapability(capabilities, 16);
        boDuchas = getCapability(capabilities, 17);
        boTelefono = getCapability(capabilities, 18);
        boPapelera = getCapability(capabilities, 19);
        boServLimpieza = getCapability(capabilities, 20);
        boAlqSombrilla = getCapability(capabilities, 21);
        boAlqHamaca = getCapability(capabilities, 22);
        boAlqNauticos = getCapability(capabilities, 23);
        boOfiTurismo = getCapability(capabilities, 24);
        boEstabComida = getCapability(capabilities, 25);
        boEstabBebida = getCapability(capabilities, 26);
        boZonaInf = getCapability(capabilities, 27);
        boZonaDep = getCapability(capabilities, 28);
        boClubNau = getCapability(capabilities, 29);
        boSubmarinismo = getCapability(capabilities, 30);
        boZonaSurf = getCapability(capabilities, 31);
    }

    /**
     * Only '0' clears a flag; any other character, including '1', 'x' or a space, sets it to true.
     * An index past the end of the string throws StringIndexOutOfBoundsException.
     */
    private Boolean getCapability(String capabilities, int bit) {
        return capabilities.charAt(bit) == '0' ? null : true;
    }

    /**
     * Builds a 32-character string of '0' and '1' in exactly the order setCapabilities reads, so
     * the two methods round-trip each other. Both null and false are written as '0', so feeding
     * the result back through setCapabilities turns any false flag into null. Starting with ""
     * makes the chain of int additions string concatenation, so each toBinary result is appended
     * as a digit rather than summed.
     */
    public String getCapabilities() {
        return "" +
            toBinary(boPaseoMaritimo) +
            toBinary(boFondeoBaliza) +
            toBinary(snNudista) +
            toBinary(dsVegetacion) +
            toBinary(boActMediamb) +
            toBinary(boEstadoEvol) +
            toBinary(boBanderaAzul) +
            toBinary(boSerVigilancia) +
            toBinary(boAuxEqpSalvamento) +
            toBinary(boSenalPeligro) +
            toBinary(boSenalAcceso) +
            toBinary(boAccesibilidad) +
            toBinary(boAccesoMinusv) +
            toBinary(boAutobus) +
            toBinary(boAparcamiento) +
            toBinary(boAseos) +
            toBinary(dsLavapies) +
            toBinary(boDuchas) +
            toBinary(boTelefono) +
            toBinary(boPapelera) +
            toBinary(boServLimpieza) +
            toBinary(boAlqSombrilla) +
            toBinary(boAlqHamaca) +
            toBinary(boAlqNauticos) +
            toBinary(boOfiTurismo) +
            toBinary(boEstabComida) +
            toBinary(boEstabBebida) +
            toBinary(boZonaInf) +
            toBinary(boZonaDep) +
            toBinary(boClubNau) +
            toBinary(boSubmarinismo) +
            toBinary(boZonaSurf);
    }

    /**
     * The exact text "No" and a column that was empty (null after readFrom's cleaning) map to null.
     * Any other value becomes true, including "no" and "Si".
     */
    private static Boolean fromYesNo(String value) {
        // The result is never false, which is why flags loaded through readFrom are either null or
        // true.
        return value == null || "No".equals(value) ? null : true;
    }

    /**
     * Both null and false give 0 and only true gives 1, so the capabilities string cannot tell an
     * unset flag from one set to false.
     */
    private int toBinary(Boolean b) {
        return b == null ? 0 : (b ? 1 : 0);
    }

    /**
     * Case-insensitive substring search over seven text fields, checked in a fixed order,
     * returning on the first hit; for example "PLA" matches a nombre of "Playa Mayor" because both
     * sides are lower-cased first. Null fields are skipped, and a null text throws
     * NullPointerException. toLowerCase without arguments uses the default locale.
     */
    public boolean matches(String text) {
        // Queries of zero to two characters never match, even if a field contains them exactly, so
        // "la" returns false while "pla" can return true.
        if (text.length() < 3) {
            return false;
        }

        if (nombre != null && nombre.toLowerCase().contains(text.toLowerCase())) {
            return true;
        }

        if (nombre2 != null && nombre2.toLowerCase().contains(text.toLowerCase())) {
            return true;
        }

        if (nombre3 != null && nombre3.toLowerCase().contains(text.toLowerCase())) {
            return true;
        }

        if (coComposicion != null && coComposicion.toLowerCase().contains(text.toLowerCase())) {
            return true;
        }

        if (coHospital != null && coHospital.toLowerCase().contains(text.toLowerCase())) {
            return true;
        }

        if (description != null && description.toLowerCase().contains(text.toLowerCase())) {
            return true;
        }

        if (dsObservarciones != null && dsObservarciones.toLowerCase().contains(text.toLowerCase())) {
            return true;
        }

        return false;
    }

    public Municipio getTown() {
        return town;
    }

    public void setTown(Municipio town) {
        this.town = town;
    }

    /**
     * Joins the three names with ", ", dropping null or empty names and exact duplicates; for
     * example "Cala A", "Cala A" and "Cala B" give "Cala A, Cala B". When all three names are null
     * or empty, the result is an empty string.
     */
    public String getJoinedNames() {
        String name1 = getNombre();
        String name2 = getNombre2();
        String name3 = getNombre3();

        List<String> list = new ArrayList<>();
        // The duplicate check compares exact text, so names that differ only in case or
        // surrounding spaces are both kept.
        if (!list.contains(name1) && !StringUtils.isEmpty(name1)) {
            list.add(name1);
        }
        if (!list.contains(name2) && !StringUtils.isEmpty(name2)) {
            list.add(name2);
        }
        if (!list.contains(name3) && !StringUtils.isEmpty(name3)) {
            list.add(name3);
        }
        return StringUtils.join(list, ", ");

    }

    /**
     * Joins the names of the town, its province and the region with ", ", keeping only the first
     * of any exactly equal names; for example a town, province and region all named "X" give just
     * "X". A null town, province or region throws NullPointerException. As a public getter, a JSON
     * bean serializer would also call it, so town must be set before such serialization.
     */
    public String getFullPoliticalLocation() {
        String townName = town.getMunicipal();
        String provinceName = town.getProvince().getProvinciaName();
        String regionName = town.getProvince().getRegion().getName();

        List<String> list = new ArrayList<>();
        // A null name is not filtered out here; StringUtils.join renders it as empty text, so a
        // null province name yields "Town, , Region".
        if (!list.contains(townName)) {
            list.add(townName);
        }
        if (!list.contains(provinceName)) {
            list.add(provinceName);
        }
        if (!list.contains(regionName)) {
            list.add(regionName);
        }
        return StringUtils.join(list, ", ");
    }

    /**
     * Returns the live list, not a copy, and may return null if setImages was given null.
     */
    public List<Integer> getImages() {
        return images;
    }

    public void setImages(List<Integer> images) {
        this.images = images;
    }

    /**
     * Returns "Si" when the vegetation flag is non-null and not false, and "No" otherwise; for
     * example true gives "Si" while both null and false give "No". The inner checks only compare
     * text and leave the result unchanged, so every non-null, non-false value reaches the "Si"
     * return.
     */
    public String getDsVegetacionSpa () {
            // String.valueOf of a Boolean is always "true" or "false", so this condition holds
            // exactly when the flag is true.
            if (getDsVegetacion() != null && !String.valueOf(getDsVegetacion()).equals("false")) {
                if (String.valueOf(getDsVegetacion()).equals("true") || String.valueOf(getDsVegetacion()).equals("yes")) {
                } else if (String.valueOf(getDsVegetacion()).equals("Si")) {
                }

                return "Si";
            } else
            return "No";
        }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String puertoId) {
        this.portId = puertoId;
    }

    /**
     * Replaces the default vote object created at construction; passing null makes getVote return
     * null.
     */
    public void setVote(BeachVote vote) {
        this.vote = vote;
    }
    public BeachVote getVote() {
        return vote;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * commentCount is a plain int that defaults to 0 and is not set by readFrom.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @JsonIgnore private Boolean boActMediamb;
    @JsonIgnore private Boolean boAccesibilidad;
    @JsonIgnore private Boolean boAccesoMinusv;
    @JsonIgnore private Boolean boAlqHamaca;
    @JsonIgnore private Boolean boAlqNauticos;
    @JsonIgnore private Boolean boAlqSombrilla;
    @JsonIgnore private Boolean boAparcamiento;
    @JsonIgnore private Boolean boAseos;
    @JsonIgnore private Boolean boAutobus;
    @JsonIgnore private Boolean boAuxEqpSalvamento;
    @JsonIgnore private Boolean boBanderaAzul;
    @JsonIgnore private Boolean boClubNau;
    @JsonIgnore private Boolean boDuchas;
    @JsonIgnore private Boolean boEstabBebida;
    @JsonIgnore private Boolean boEstabComida;
    @JsonIgnore private Boolean boEstadoEvol;
    @JsonIgnore private Boolean boFondeoBaliza;
    @JsonIgnore private Boolean boOfiTurismo;
    @JsonIgnore private Boolean boPapelera;
    @JsonIgnore private Boolean boPaseoMaritimo;
    @JsonIgnore private Boolean boSenalAcceso;
    @JsonIgnore private Boolean boSenalPeligro;
    @JsonIgnore private Boolean boSerVigilancia;
    @JsonIgnore private Boolean boServLimpieza;
    @JsonIgnore private Boolean boSubmarinismo;
    @JsonIgnore private Boolean boTelefono;
    @JsonIgnore private Boolean boZonaDep;
    @JsonIgnore private Boolean boZonaInf;
    @JsonIgnore private Boolean boZonaSurf;
    @JsonIgnore private Boolean snNudista;
    @JsonIgnore private Boolean dsLavapies;
    @JsonIgnore private Boolean dsVegetacion;
    /**
     * Excluded from JSON like the coordinate strings below it; readFrom is the only method here
     * that fills these fields apart from their setters.
     */
    @JsonIgnore private String dsUrlMagrama;
    @JsonIgnore private String nmCoordy;
    @JsonIgnore private String nmCoordx;
    @JsonIgnore private String dsLongitud;
    @JsonIgnore private String dsLatitud;

    /**
     * portId is not filled by readFrom and is only set through setPortId.
     */
    private String portId;
}
