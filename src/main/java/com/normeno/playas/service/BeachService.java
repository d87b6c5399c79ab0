/*
 * Holds the beach catalogue in a single enum instance: buildData parses it from a gzip copy in
 * internal storage or from the bundled data.json asset, and buildCache links each region,
 * province, town and beach to its parent and indexes them in maps. initService must run first,
 * since it loads the data, creates the Retrofit client every remote method uses and starts a
 * thread that refreshes comment counts every ten seconds. Lookups either walk the nested region
 * tree in data or read the maps. Vote details and comment counts fetched per beach are cached for
 * ten seconds.
 */
package com.normeno.playas.service;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.util.LruCache;

import com.normeno.playas.events.CommentsUpdated;
import com.normeno.playas.model.BeachComment;
import com.normeno.playas.model.BeachCommentStat;
import com.normeno.playas.model.CCAA;
import com.normeno.playas.model.DogBeachInfo;
import com.normeno.playas.model.FullSet;
import com.normeno.playas.model.Hospital;
import com.normeno.playas.model.Municipio;
import com.normeno.playas.model.NotificationItem;
import com.normeno.playas.model.Playa;
import com.normeno.playas.model.Provincia;
import com.normeno.playas.model.Puerto;
import com.normeno.playas.model.TipoComposicion;
import com.normeno.playas.model.TipoFachadaLitoral;
import com.normeno.playas.model.TipoPuertoDeportivo;
import com.normeno.playas.model.TipoZonaProtegida;
import com.normeno.playas.service.model.BeachVote;
import com.normeno.playas.service.model.BeachVoteDetail;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit.JacksonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public enum  BeachService {


    INSTANCE

    ;

    /**
     * Created in initService; every remote method dereferences it, so none may run before that
     * call.
     */
    BeachRestService beachService;
    /**
     * Set by buildData or tryUnpack; the tree lookups below read it directly.
     */
    private FullSet data;

    /**
     * Holds the stored version text; when it is non-empty buildData returns at once. It stays
     * empty when the bundled asset was read, so another buildData call reads the files again.
     */
    private String versionLoaded="";
    /**
     * Each cache holds up to 100 beach ids, evicting the least recently used; an entry is also
     * ignored once it is 10000 ms old or more.
     */
    private LruCache<String, CachedVote> voteCache = new LruCache<>(100);
    private LruCache<String, CachedMessageCount> messageCountCache = new LruCache(100);

    /**
     * Keyed by id and sorted by key; buildCache only adds, so a reload replaces entries with equal
     * keys and keeps the rest.
     */
    Map<String, CCAA> regionMap = new TreeMap<>();
    Map<String, Municipio> townMap = new TreeMap<>();
    Map<String, Provincia> provinceMap = new TreeMap<>();
    Map<String, Playa> beachMap = new TreeMap<>();



    /**
     * Runs on the refresh thread started in initService: fetches comment counts for all beaches
     * and copies each onto the matching beach in beachMap, skipping ids not in the catalogue. A
     * non-success response or an IOException returns without posting, so listeners hear only of
     * completed updates.
     */
    public void updateComments(){
        System.out.println("before comment");
        try {
            Response<List<BeachCommentStat>> beachStats = beachService.getCommentStats().execute();
            if (!beachStats.isSuccess()) {
                return;
            }
            for (BeachCommentStat stat:beachStats.body()){
                if(beachMap.containsKey(stat.getBeachId())){
                    beachMap.get(stat.getBeachId()).setCommentCount(stat.getCommentCount());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        EventBus.getDefault().post(new CommentsUpdated());
    }

  private void buildData(Context context){

      // A version read from storage marks the data as loaded; returning here keeps the maps from
      // being refilled.
      if(!StringUtils.isEmpty(versionLoaded)){
                        return;
      }
      try {

      ObjectMapper mapper = new ObjectMapper();


        File fileData = new File(context.getFilesDir()+File.separator+"data.json.gz");
        File fileVersion = new File(context.getFilesDir()+File.separator+"data.version");


        String content = null;
        // Both files are required; with the data file but no version file, the bundled asset is
        // read instead.
        if(fileData.exists() && fileVersion.exists()){
            try {
                // load from internal storage
                versionLoaded = FileUtils.readFileToString(fileVersion);
                // The stored copy is gzip compressed, so it is decompressed while being read into
                // one string.
                try (InputStream file = new FileInputStream(fileData); InputStream gzip = new GZIPInputStream(file)) {
                    content =  IOUtils.toString(gzip);
                }


            } catch (Exception e) {
                e.printStackTrace();
                // unreadable stored data: the bundled data is loaded below instead
                versionLoaded = "";
            }
        }
        // content is still null when either stored file is absent or reading it failed above.
        if (content == null) {
            try (InputStream is = context.getAssets().open("data.json")) {
                content =  IOUtils.toString(is);
            }
        }

        // Any read or parse failure lands in the outer catch and is logged, leaving data and the
        // maps as they were.
        data =   mapper.readValue(content, FullSet.class);

        // buildCache also ranks the beaches, which reads each beach's vote object.
        buildCache();
    } catch (Exception e) {
        Log.e(BeachService.class.getName(),e.getMessage(),e);
    }

}


    public void initService(Context context){


      buildData(context);
        try {

            OkHttpClient httpClient = new OkHttpClient();



            Retrofit retrofit =
                    new Retrofit.Builder()
                            .baseUrl(System.getProperty("playas.api.url", "http://api.example:9000/"))
                            .client(httpClient)
                            .addConverterFactory(JacksonConverterFactory.create())
                            .build();

            beachService =   retrofit.create(BeachRestService.class);


            Log.d(getClass().getName(), "Initialize Data");
            long time = System.currentTimeMillis();

            Log.d(getClass().getName(), "Initialize Data [end]:" + (System.currentTimeMillis() - time));

            Log.d(getClass().getName(), "Finished import");

            // The refresh loop never exits: it calls updateComments, sleeps 10000 ms, and on an
            // interrupt prints the trace and carries on.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {


                    while (true){
                        try {
                            updateComments();


                            Thread.currentThread().sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }

            });
            t.start();
        } catch (Exception e) {
            // If client setup throws, data is replaced by an empty FullSet while the maps keep
            // what buildCache added.
            data = new FullSet();

        }

    }


    /**
     * Unzips file into its own folder and, if that yields data.json, parses it and rebuilds the
     * maps; without data.json, data is left untouched.
     */
    private void tryUnpack(final File file){
        String outputPath = file.getParent()+"/";
        unpackZip(outputPath, file.getName());

        // outputPath already ends in a slash, so this path holds a doubled one, which java.io.File
        // collapses.
        if(new File(outputPath+"/data.json").exists()){
            try {
                ObjectMapper mapper = new ObjectMapper();

                data = mapper.readValue(FileUtils.readFileToString(new File(outputPath + "/data.json")), FullSet.class);

                buildCache();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Walks region, province, town and beach in turn, giving each child a reference to its parent
     * and indexing it; provinces are keyed by getProvincia and towns by getIne. A repeated id
     * overwrites the earlier entry, so the last one in the tree wins.
     */
    private void buildCache(){
        for (CCAA ccaa : data.getCcaa()) {
            regionMap.put(ccaa.getId(), ccaa);
            for (Provincia provincia : ccaa.getProvincias()) {
                provincia.setRegion(ccaa);
                provinceMap.put(provincia.getProvincia(), provincia);
                for (Municipio municipio: provincia.getMunicipios()){

                    municipio.setProvince(provincia);
                    townMap.put(municipio.getIne(),municipio);
                    for (Playa playa: municipio.getPlayas()){
                        playa.setTown(municipio);
                        beachMap.put(playa.getId(),playa);
                    }
                }

            }
        }


        // Called for its side effect of writing a RANKING extra onto every beach; the sorted list
        // is discarded.
        getBeachListSortByVotes();

    }

    public List<CCAA> getRegions() {
        return data.getCcaa();
    }

    /**
     * Scans the tree rather than regionMap; an unknown id gives an empty immutable list.
     */
    public List<Provincia> getProvinces(String ccaaId) {


        for (CCAA ccaa : data.getCcaa()) {
            if(ccaa.getId().equals(ccaaId)){
                return ccaa.getProvincias();
            }
        }

        return Collections.emptyList();
    }


    /**
     * provinceId must not be null, since equals is called on it; the first province with that code
     * wins.
     */
    public List<Municipio> getTowns(String provinceId) {

        for (CCAA ccaa : data.getCcaa()) {
            for (Provincia provincia : ccaa.getProvincias()) {
                if (provinceId.equals(provincia.getProvincia())) {
                    return provincia.getMunicipios();
                }
            }
        }

        return Collections.emptyList();
    }


    /**
     * Scans the tree, not townMap, and returns the beaches of the first town whose code matches.
     */
    public List<Playa> getBeachList(String townId) {

        for (CCAA ccaa : data.getCcaa()) {

            for (Provincia provincia : ccaa.getProvincias()) {

                for (Municipio municipio: provincia.getMunicipios()){

                    if(municipio.getIne().equals(townId)){
                        return municipio.getPlayas();
                    }


                }


            }
        }

        return Collections.emptyList();


    }


    /**
     * Tests every beach with Playa.matches; results follow beachMap's key order, so they come out
     * sorted by beach id.
     */
    public List<Playa>queryBeachList(String query){
        Collection<Playa> beachList = beachMap.values();

        List<Playa> result = new LinkedList<>();
        for(Playa beach:beachList){
            if(beach.matches(query)){
                result.add(beach);
            }
        }
        return result;
    }

    /**
     * Linear scan returning null when no hospital matches; hospitalCode must not be null, since
     * equals is called on it.
     */
    public Hospital getHospital(String hospitalCode) {
        for (Hospital hospital : data.getHospitals()) {
            if (hospitalCode.equals(hospital.getCoHospital())) {
                return hospital;
            }
        }
        return null;
    }

    public TipoPuertoDeportivo getPort(String id) {
        for (TipoPuertoDeportivo tipoPuertoDeportivo : data.getTiposPuertoDeportivo()) {
            if (id.equals(tipoPuertoDeportivo.getId())) {
                return tipoPuertoDeportivo;
            }
        }
        return null;
    }

    /**
     * Here equals is called on the stored id, so a null argument matches no entry with a non-null
     * id and null is returned.
     */
    public String getFrontDescription(String id) {
        for (TipoFachadaLitoral tipoFachadaLitoral : data.getTiposFachadaLitoral()) {
            if (tipoFachadaLitoral.getId().equals(id)) {
                return tipoFachadaLitoral.getDescription();
            }
        }
        return null;
    }

    public String getCompositionDescription(String id) {
        for (TipoComposicion tipoComposicion : data.getTiposComposicion()) {
            if (tipoComposicion.getId().equals(id)) {
                return tipoComposicion.getDescription();
            }
        }
        return null;
    }

    public String getProtectedZoneDescription(String id) {
        for (TipoZonaProtegida tipoZonaProtegida : data.getTiposZonaProtegida()) {
            if (tipoZonaProtegida.getId().equals(id)) {
                return tipoZonaProtegida.getDescription();
            }
        }
        return null;
    }





    public Playa getBeach(String id) {
        return beachMap.get(id);

    }

    /**
     * Y is read as latitude and X as longitude, both parsed from strings on every call, and a
     * non-numeric value throws NumberFormatException. Strict less-than keeps the first beach found
     * on a tie, and an empty map yields null.
     */
    public Playa nearest(Location location) {
        double nearestDistance = Double.MAX_VALUE;

        Playa nearestBeach = null;

        for(Playa beach:beachMap.values()){
            Location beachPos = new Location("test_location");

            beachPos.setLatitude(Double.parseDouble(beach.getNmYDecimalGis()));
            beachPos.setLongitude(Double.parseDouble(beach.getNmXDecimalGis()));

            double distanceTo = location.distanceTo(beachPos);
            if(distanceTo < nearestDistance ){
                nearestDistance = distanceTo;
                nearestBeach = beach;
            }

        }


        return nearestBeach;
    }

    public CCAA getCCAA(String id) {
        return regionMap.get(id) ;

    }

    public Provincia getProvince(String id) {
        return provinceMap.get(id);
    }

    public Municipio getTown(String id) {
        return townMap.get(id);
    }

    public BeachRestService getService() {
        return beachService;

    }

    public Puerto getPortByPortId(String uniqueId) {
        for(Puerto puerto:data.getPorts()){
            if(puerto.getUnique().equals(uniqueId)){
                return puerto;
            }
        }

        return null;
    }

    /**
     * Sorts a copy of all beaches by distance to location and returns at most the first 10, as a
     * subList view of that copy. Coordinates are parsed again in each comparison, so one sort
     * reparses them many times.
     */
    public List<Playa> findNearest(final Location location ) {

        List<Playa> all = new ArrayList<>();
        all.addAll(beachMap.values());
        Collections.sort(all, new Comparator<Playa>() {
            @Override
            public int compare(Playa lhs, Playa rhs) {

                double lhsLongitude = Double.parseDouble(lhs.getNmXDecimalGis());
                double lhsLatitude = Double.parseDouble(lhs.getNmYDecimalGis());
                double rhsLongitude = Double.parseDouble(rhs.getNmXDecimalGis());
                double rhsLatitude = Double.parseDouble(rhs.getNmYDecimalGis());
                Location lhsLocation = new Location("beach1");

                lhsLocation.setLatitude(lhsLatitude);
                lhsLocation.setLongitude(lhsLongitude);



                Location rhsLocation = new Location("beach1");
                rhsLocation.setLatitude(rhsLatitude);
                rhsLocation.setLongitude(rhsLongitude);

                float lhsDistance = lhsLocation.distanceTo(location);
                float rhsDistance = rhsLocation.distanceTo(location);
                // Ascending distance: a beach 2 km away sorts before one 5 km away.
                if (lhsDistance>rhsDistance){
                   return 1;
                }else if(lhsDistance<rhsDistance){
                    return -1;
                }else{
                    return 0;
                }

            }
        });




        return all.subList(0, Math.min(10, all.size()));
    }

    public Collection<Playa> getBeachList() {
        return beachMap.values();
    }

    public BeachRestService getBeachService() {
        return beachService;
    }

    /**
     * Extracts every entry of path plus zipname under path, copying files in 1024-byte chunks and
     * creating folders for directory entries. Returns false on any IOException, leaving files
     * already written in place, and true otherwise.
     */
    private boolean unpackZip(String path, String zipname)
    {
        InputStream is;
        ZipInputStream zis;
        try
        {
            String filename;
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null)
            {
                filename = ze.getName();
                File target = new File(path + filename);
                // Canonical paths resolve .. and links first, so an entry such as ../x is rejected
                // and the whole unpack ends with false.
                if (!isInsideFolder(new File(path), target)) {
                    throw new IOException("Zip entry outside of target folder: " + filename);
                }

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    target.mkdirs();
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(target);

                while ((count = zis.read(buffer)) != -1)
                {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The appended separator keeps a sibling such as /files2 from passing as inside /files,
        // which a bare startsWith would allow.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }





    public List<DogBeachInfo> getDogBeachList() {

        return data.getDogBeach();
    }

    /**
     * id must name a beach in beachMap, as its coordinates are read on each pass; distanceBetween
     * writes the distance in metres into result[0], and with no dog beaches the result is null.
     */
    public DogBeachInfo getNearestDogBeach(String id) {

        Playa beach = getBeach(id);
        float minimumDistanceFound = Float.MAX_VALUE;
        DogBeachInfo dogBeachNearest = null;
        for(DogBeachInfo dogBeachInfo:data.getDogBeach()){
            float[] result = new float[1];
            Location.distanceBetween(Double.parseDouble(beach.getNmYDecimalGis()),Double.parseDouble(beach.getNmXDecimalGis()), dogBeachInfo.getLatitude(), dogBeachInfo.getLongitude(), result);
            if(result[0]<minimumDistanceFound){
                dogBeachNearest=dogBeachInfo;
                minimumDistanceFound=result[0];
            }
        }

        return  dogBeachNearest;

    }

    public List<Playa> getBeachListSortByVotes() {
        List<Playa> all = new ArrayList<>();
        all.addAll(beachMap.values());
        // Orders by average vote, highest first, and breaks ties by vote count, highest first;
        // every beach needs a vote object.
        Collections.sort(all, new Comparator<Playa>() {
            @Override
            public int compare(Playa lhs, Playa rhs) {
                int rhsAverage = rhs.getVote().getAverage();
                int lhsAverage = lhs.getVote().getAverage();

                if(rhsAverage == lhsAverage){
                    return Integer.compare(rhs.getVote().getVoteCount(), lhs.getVote().getVoteCount());
                }else {
                    return Integer.compare(rhsAverage, lhsAverage);

                }


            }
        });

        // Ranks follow the sorted order and advance whenever average times count changes. Example:
        // averages 5, 5, 4 with counts 10, 10, 3 give metrics 50, 50, 12 and ranks 1, 1, 2. As the
        // sort is by average, a later beach may have a larger metric, such as average 4 with 100
        // votes (400) after average 5 with 2 (10), and it still takes the next rank.
        float previousMetric = 0;
        int position=0;
        for(Playa beach:all){


            if(position==0){
                // A first metric of zero sets position to -1, which the else branch then keeps for
                // every later beach.
                previousMetric=beach.getVote().getAverage()*beach.getVote().getVoteCount();
                // discard 0
                if(previousMetric==0){
                    beach.getExtras().put("RANKING",-1);
                    position=-1;
                }else {
                    position=1;
                    beach.getExtras().put("RANKING",1);

                }
            }else {

                float currentMetric = beach.getVote().getAverage()*beach.getVote().getVoteCount();
                if(currentMetric != previousMetric){
                    // different ranking

                    if(position>0 && currentMetric!=0){
                        // only consider the valid ones
                        position++;

                        beach.getExtras().put("RANKING",position);

                    }else {
                        // discard 0, and every beach after it
                        beach.getExtras().put("RANKING",-1);
                        position=-1;
                    }


                } else{
                    // same score, same ranking
                    beach.getExtras().put("RANKING",position);
                }

                previousMetric=currentMetric;
            }


        }

        return all;
    }


    /**
     * Fetches every beach's vote and attaches it to the matching beach, ignoring unknown ids;
     * RANKING values are not recomputed until getBeachListSortByVotes runs again.
     */
    public void loadVotes() throws IOException {
        Response<List<BeachVote>> beachVotes = getBeachService().getBeachVotes().execute();

        for(BeachVote vote:beachVotes.body()){
            Playa beach = getBeach(vote.getBeachId());
            if (beach != null) {
                beach.setVote(vote);
            }
        }

    }

    public void sendMessage(BeachComment message) throws IOException {
      beachService.sendMessage(message.getBeachId(),message).execute();
    }


  public List<BeachComment> getMessages(String beachId) throws IOException {


      return beachService.getMessages(beachId).execute().body();
  }

    /**
     * Returns a cached detail younger than 10000 ms, otherwise fetches it. The network call
     * happens outside the lock, so two threads missing at once both fetch and the later put wins.
     */
    public BeachVoteDetail getVote(String beachId) throws Exception {


        synchronized (voteCache) {
            CachedVote value = voteCache.get(beachId);
            if(value!=null && (System.currentTimeMillis()-value.getLastUpdate())<10000){
                return value.getDetail();
            }

        }


        Response<BeachVoteDetail> response = getBeachService().getVote(beachId).execute();

        synchronized (voteCache) {
            CachedVote cachedVote = new CachedVote();
            cachedVote.setDetail(response.body());
            cachedVote.setLastUpdate(System.currentTimeMillis());
            voteCache.put(beachId, cachedVote);
            return response.body();
        }
    }
    /**
     * Same ten-second cache scheme as getVote, applied to comment counts; the returned Integer is
     * unboxed to int.
     */
    public int getMessageCount(String beachId) throws Exception {

        synchronized (messageCountCache) {
            CachedMessageCount value = messageCountCache.get(beachId);
            if (value != null && (System.currentTimeMillis() - value.getLastUpdate()) < 10000) {
                return value.getMessageCount();
            }

        }
        Response<Integer> response = beachService.getMessageCount(beachId).execute();
        synchronized (voteCache) {
            CachedMessageCount cachedCount = new CachedMessageCount();
            cachedCount.setMessageCount(response.body());
            cachedCount.setLastUpdate(System.currentTimeMillis());
            messageCountCache.put(beachId, cachedCount);
        }
        return response.body();
    }

    /**
     * Any failure, including an exception from the call, yields 0.
     */
    public int downloadDataVersion() {
        try {
            return beachService.getDataVersion().execute().body();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes the version file, then the downloaded gzip data; buildData reads both on a later
     * load, but only while versionLoaded is empty.
     */
    public void downloadData(int version, Context ctx) throws Exception {
        File outputVersion = new File(ctx.getFilesDir()+File.separator+"data.version");
        FileUtils.writeStringToFile(outputVersion, String.valueOf(version));

        File outputData = new File(ctx.getFilesDir()+File.separator+"data.json.gz");
        FileUtils.writeByteArrayToFile(outputData, beachService.downloadBeachData().execute().body().bytes());
    }

    /**
     * Keeps only notifications strictly newer than the given time: with 100 passed, items dated
     * 100 and 150 give just the one dated 150.
     */
    public List<NotificationItem> getNotifications(long lastNotificationShowed) throws Exception {
        List<NotificationItem> notifications = beachService.getNotifications().execute().body().getNotifications();
        List<NotificationItem> result = new ArrayList<>();
        for(NotificationItem notif:notifications){
            if(notif.getDate()>lastNotificationShowed){
                result.add(notif);
            }
        }

        return result;
    }
}
