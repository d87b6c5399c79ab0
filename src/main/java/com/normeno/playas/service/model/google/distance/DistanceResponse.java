package com.normeno.playas.service.model.google.distance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Google's distance-matrix answer: one row per origin, one element per destination, each with its
 * distance. The answer's other parts (addresses, durations, status) are not read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DistanceResponse {
    private List<Row> rows;

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Row {
        private List<Element> elements;

        public List<Element> getElements() {
            return elements;
        }

        public void setElements(List<Element> elements) {
            this.elements = elements;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Element {
        private Distance distance;

        public Distance getDistance() {
            return distance;
        }

        public void setDistance(Distance distance) {
            this.distance = distance;
        }
    }

    /**
     * text as Google writes it (e.g. "12.3 km"), value in metres.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Distance {
        private String text;
        private long value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }
}
